/*
 * Shows one overlay bitmap that the user drags with one finger and rotates with two, and reports
 * taps to a handler. The bitmap, its matrices and the placement values are static, so every
 * instance and the static helpers renderToBitmap and getScaledMatrix share one overlay. Gestures
 * build workMatrix from savedMatrix, taken at finger down, and copy it into displayMatrix unless
 * matrixLocked is set; onDraw paints only from displayMatrix. setup must run first so baseWidth,
 * baseHeight and the touch offsets are known; setBitmap then places a new bitmap from centerX and
 * offsetY.
 */
package com.renlanor.instant.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renlanor.instant.util.PanelAnimator;
import com.renlanor.instant.util.TempImageStore;

public class TouchImageView extends ImageView{

	/**
	 * Receives message 2, 11 or 15 after a gesture; when null, nothing is sent.
	 */
	private Handler callbackHandler;
	/**
	 * Finger-down position in view coordinates; a one-finger drag translates by the distance from
	 * it.
	 */
	float downX = 0;
	float downY = 0;
	PointF startPoint = new PointF();
	
	/**
	 * Midpoint of the two fingers at the second finger down; the rotation pivots on it.
	 */
	PointF midPoint = new PointF();
	float startSpacing = 1;
	/**
	 * Finger angle in degrees at the second finger down; a move rotates by the change from it.
	 */
	float startRotation = 0;
	
	/**
	 * Snapshot of displayMatrix at each finger down; every move rebuilds from it, so steps never
	 * pile up.
	 */
	Matrix savedMatrix = new Matrix();

	/**
	 * The matrix onDraw paints with; renderToBitmap and getScaledMatrix scale copies of it.
	 */
	static Matrix displayMatrix = new Matrix();
	/**
	 * Scratch matrix each gesture step builds; it also holds the transform that hitTest and
	 * centerImage read.
	 */
	static Matrix workMatrix = new Matrix();
	/**
	 * 0 means no gesture, 1 a one-finger drag, 2 a two-finger rotate.
	 */
	int touchMode = 0;
	static Bitmap sourceBitmap = null;
	/**
	 * View size that displayMatrix is measured against; renderToBitmap and getScaledMatrix divide
	 * by it.
	 */
	static int baseWidth = 0;
	static int baseHeight = 0;
	/**
	 * While true, gestures still update workMatrix but the shown overlay stays still.
	 */
	boolean matrixLocked = false;
	
	/**
	 * Subtracted from raw screen coordinates to get the view coordinates that hitTest compares
	 * with.
	 */
	static int touchOffsetX = 0;
	static int touchOffsetY = 0;
	
	
	/**
	 * Placement base for a new bitmap in setBitmap, set by setCenterOffset or setOffset.
	 */
	static int centerX = 0;
	static int offsetY = 0;
	
	/**
	 * Becomes true once a finger moves more than 10 pixels from where it went down; it tells a tap
	 * from a drag.
	 */
	private static boolean hasMoved = false;
	/**
	 * Raw minus view coordinate at finger down, so raw movement can be measured even if the view
	 * itself shifts.
	 */
	private static float startRawOffsetX=0.0f;
	private static float startRawOffsetY=0.0f;
	
	public TouchImageView(Context context) {
		super(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * Heron's formula from three side lengths. Example: sides 3, 4, 5 give s = 6 and sqrt(6*3*2*1)
     * = 6.
     */
    private double triangleArea(double a, double b, double c) {
		double s = 0.5 * (a+b+c);
		return Math.sqrt(s*(s-a)*(s-b)*(s-c));
	}

	/**
	 * Distance between the first two pointers, so it needs at least two fingers down.
	 */
	private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }
    
	public static void setCenterOffset(int w, int h)
	{
		// Example: w = 480, h = 800 gives centerX 240 and offsetY 800 - 240 = 560.
		centerX = w/2;
		offsetY = h - w/2;
	}
	
	/**
	 * Where a new caption first appears: the caption box's left and top margins.
	 */
	public static void setOffset(int x, int y)
	{
		centerX = x;
		offsetY = y;
	}

    private void midPoint(PointF point, MotionEvent event) {
        // The two pointer positions are averaged, giving the point halfway between them.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * True when the view point lies on the overlay as workMatrix currently places it; false when
     * there is no bitmap.
     */
    private boolean hitTest(float eventX, float eventY) {
    	if (sourceBitmap == null)
    		return false;
    	// Matrix values are laid out as scaleX, skewX, transX, skewY, scaleY, transY, then the
    	// perspective row; each corner below is that affine map applied to a bitmap corner.
    	float [] matrixValues=new float[9];
    	workMatrix.getValues(matrixValues);
        	
       	float x0 = 0 * matrixValues[0] + 0 * matrixValues[1] + matrixValues[2];
       	float y0 = 0 * matrixValues[3] + 0 * matrixValues[4] + matrixValues[5];	
                	
       	float x1 = sourceBitmap.getWidth() * matrixValues[0] + 0 * matrixValues[1] + matrixValues[2];
       	float y1 = sourceBitmap.getWidth() * matrixValues[3] + 0 * matrixValues[4] + matrixValues[5];	
            	
       	float x2 = 0 * matrixValues[0] + sourceBitmap.getHeight() * matrixValues[1] + matrixValues[2];
       	float y2 = 0 * matrixValues[3] + sourceBitmap.getHeight() * matrixValues[4] + matrixValues[5];	
            	
       	float x3 = sourceBitmap.getWidth() * matrixValues[0] + sourceBitmap.getHeight() * matrixValues[1] + matrixValues[2];
       	float y3 = sourceBitmap.getWidth() * matrixValues[3] + sourceBitmap.getHeight() * matrixValues[4] + matrixValues[5];
        

       	TouchPointState pt0 = new TouchPointState(this);
       	pt0.lastX = (int)x0;
       	pt0.lastY = (int)y0;
           	
       	TouchPointState pt1 = new TouchPointState(this);
       	pt1.lastX = (int)x1;
       	pt1.lastY = (int)y1;
       	
       	TouchPointState pt2 = new TouchPointState(this);
       	// The quad is split along the diagonal from corner (0,0) to corner (width,height) into two
       	// triangles, and a hit in either counts.
       	pt2.lastX = (int)x3;
       	pt2.lastY = (int)y3;
        	
       	TouchPointState pt3 = new TouchPointState(this);
       	pt3.lastX = (int)x2;
       	pt3.lastY = (int)y2;
        	
       	TouchPointState test = new TouchPointState(this);
       	test.lastX = (int)eventX;
       	test.lastY = (int)eventY;
       	return (isPointInTriangle(pt0, pt2, pt1, test)
       			||
       			  isPointInTriangle(pt0, pt2, pt3, test));
     }
    
    /**
     * Tests probePoint against the triangle cornerA-cornerB-cornerC. An inside point splits it into three
     * parts whose areas add up to the whole; an outside point gives more. Example: for
     * (0,0),(4,0),(0,4) the area is 8, and (5,5) gives 10+10+12=32.
     */
    private boolean isPointInTriangle(TouchPointState cornerA, TouchPointState cornerB, 
                                  TouchPointState cornerC, TouchPointState probePoint) {
    	double a = Math.sqrt((cornerA.lastX-cornerB.lastX)*(cornerA.lastX-cornerB.lastX) 
    			+(cornerA.lastY-cornerB.lastY)*(cornerA.lastY-cornerB.lastY));
    	double b = Math.sqrt((cornerB.lastX-cornerC.lastX)*(cornerB.lastX-cornerC.lastX) 
    			+(cornerB.lastY-cornerC.lastY)*(cornerB.lastY-cornerC.lastY));
    	double c = Math.sqrt((cornerA.lastX-cornerC.lastX)*(cornerA.lastX-cornerC.lastX)
    			+(cornerA.lastY-cornerC.lastY)*(cornerA.lastY-cornerC.lastY));
    	double ap = Math.sqrt((probePoint.lastX-cornerA.lastX)*(probePoint.lastX-cornerA.lastX)
    			+(probePoint.lastY-cornerA.lastY)*(probePoint.lastY-cornerA.lastY));
    	double bp = Math.sqrt((probePoint.lastX-cornerB.lastX)*(probePoint.lastX-cornerB.lastX)
    			+(probePoint.lastY-cornerB.lastY)*(probePoint.lastY-cornerB.lastY));
    	double cp = Math.sqrt((probePoint.lastX-cornerC.lastX)*(probePoint.lastX-cornerC.lastX)
    			+(probePoint.lastY-cornerC.lastY)*(probePoint.lastY-cornerC.lastY));
    	
    	double wholeArea = triangleArea(a, b, c);
    	double partsArea = triangleArea(ap, bp, a)+triangleArea(ap, cp, c)+triangleArea(bp, cp, b);
    	
    	double difference = partsArea - wholeArea;
    	// A tolerance of 1 area unit absorbs rounding from the int corners and the square roots.
    	boolean result = difference<1?true:false;
    	return result;
    }
    
    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180. Example: dx =
     * 10, dy = 10 gives 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
	
	/**
	 * Draws the overlay into a new width-by-height ARGB_8888 bitmap; returns null when no bitmap
	 * is held.
	 */
	public static Bitmap renderToBitmap(int width, int height)
	{
		Bitmap renderedOverlay = null;

		if (sourceBitmap != null)
		{
			renderedOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(renderedOverlay);
			Matrix matrix = new Matrix();
			matrix.set(displayMatrix);
			// Maps view placement to the target size. Example: baseWidth 480 and width 960 scale
			// by 2, so a translation of 100 becomes 200. Relies on setup having set baseWidth and
			// baseHeight.
			matrix.postScale((float)width / baseWidth,
					(float)height / baseHeight);
			canvas.drawBitmap(sourceBitmap, matrix, null);  
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();  
		}
		return renderedOverlay;
	}
	
	/**
	 * Same scaling as renderToBitmap, returned as a new matrix without drawing anything.
	 */
	public static Matrix getScaledMatrix(int width, int height)
	{
		Matrix matrix = new Matrix();
		matrix.set(displayMatrix);
		matrix.postScale((float)width / baseWidth,
				(float)height / baseHeight);
		
		return matrix;
	}

	/**
	 * Moves the translation of workMatrix so that a width-by-height box, turned like the overlay,
	 * is centered where the overlay's center now is. Rotation and scale entries are kept. It uses
	 * whatever sourceBitmap holds when called.
	 */
	private void centerImage(int width, int height)
	{
		if (sourceBitmap != null)
		{
    		// center the image 
        	float [] matrixValues=new float[9];
        	workMatrix.getValues(matrixValues);
        	
        	float x0 = 0 * matrixValues[0] + 0 * matrixValues[1] + matrixValues[2];
        	float y0 = 0 * matrixValues[3] + 0 * matrixValues[4] + matrixValues[5];	
        	
        	float x1 = sourceBitmap.getWidth() * matrixValues[0] + 0 * matrixValues[1] + matrixValues[2];
        	float y1 = sourceBitmap.getWidth() * matrixValues[3] + 0 * matrixValues[4] + matrixValues[5];	
        	
        	float x2 = 0 * matrixValues[0] + sourceBitmap.getHeight() * matrixValues[1] + matrixValues[2];
        	float y2 = 0 * matrixValues[3] + sourceBitmap.getHeight() * matrixValues[4] + matrixValues[5];	
        	
        	float x3 = sourceBitmap.getWidth() * matrixValues[0] + sourceBitmap.getHeight() * matrixValues[1] + matrixValues[2];
        	float y3 = sourceBitmap.getWidth() * matrixValues[3] + sourceBitmap.getHeight() * matrixValues[4] + matrixValues[5];

        	TouchPointState centerPoint = new TouchPointState(this);
        	// The center is the midpoint of the diagonal corners (0,0) and (width,height). The sum
        	// is cast to int before the halving.
        	centerPoint.lastX = (int)(x0 + x3) / 2;
        	centerPoint.lastY = (int)(y3 + y0) / 2;

        	// Treats matrixValues[0] as the cosine of the rotation, which holds only without scaling.
        	// acos can't tell +θ from -θ, so the y0 < y1 test picks the formula.
        	double angle_base = Math.acos(matrixValues[0]);
        	// angle_diff is the angle of the box diagonal and diff_len is half its length, so the
        	// top-left corner lies diff_len from the center.
        	double angle_diff = Math.atan((float)height / width);
        	double diff_len = Math.sqrt(width * width + height * height) / 2;
        	if (y0 < y1)
        	{

    	       	double angle_a = angle_base + angle_diff;
    	       	
    	       	float delta_x = (float)(Math.cos(angle_a) * diff_len);
    	       	float delta_y = (float)(Math.sin(angle_a) * diff_len);
    
    	       	matrixValues[2] = centerPoint.lastX - delta_x;
        		matrixValues[5] = centerPoint.lastY - delta_y;
        	}else
        	{
    	       	// Unrotated example: width 200, height 100, angle_base 0. angle_c = π/2 -
    	       	// atan(0.5), so delta_x = 50 and delta_y = 100, giving a translation of center
    	       	// minus (100, 50).
    	       	double angle_c = Math.PI / 2 + angle_base - angle_diff;

    	       	float delta_x = (float)(Math.cos(angle_c) * diff_len);
    	       	float delta_y = (float)(Math.sin(angle_c) * diff_len);
    	       	
    	       	matrixValues[2] = centerPoint.lastX - delta_y;
        		matrixValues[5] = centerPoint.lastY - delta_x;
    	       	
        	}
        	workMatrix.setValues(matrixValues);  
        	// The result reaches displayMatrix even when matrixLocked is set.
        	displayMatrix.set(workMatrix);  
        	invalidate();
		}
	}

	public static Bitmap getTextBitmap_org()
	{
		// Returns null when no bitmap is held, otherwise what TempImageStore.copyBitmap gives for
		// it.
		if (sourceBitmap == null) return null;
		
		return TempImageStore.copyBitmap(sourceBitmap);
	}
	
	/**
	 * Clears the shared bitmap and all three matrices, so onDraw draws nothing and hitTest misses.
	 */
	public void reset()
	{
    	sourceBitmap = null;
    	displayMatrix.reset();  
    	workMatrix.reset();
    	savedMatrix.reset();
	}
	
	/**
	 * A null bitmap clears everything through reset. Otherwise centerImage runs against the bitmap
	 * held before this call, and then the new one is stored.
	 */
	public void setBitmap(Bitmap bitmap, boolean displayImage, int baseYpos)
	{
		if (bitmap != null)
		{
        	// reset to the center
        	centerImage(bitmap.getWidth(), bitmap.getHeight());
        	
        	sourceBitmap = bitmap;
        	super.setImageBitmap(sourceBitmap);  

    		if (displayImage)
    		{
	        	savedMatrix.reset();
	        	workMatrix.set(savedMatrix);
	        	// Example: centerX 240, baseWidth 480, bitmap 200 wide, offsetY 560, baseYpos 60
	        	// gives a translation of (380, 500).
	        	workMatrix.postTranslate(centerX + (baseWidth - sourceBitmap.getWidth())/2, offsetY - baseYpos);
	        	if (!matrixLocked)
	        	{
	        		displayMatrix.set(workMatrix);  
	        		invalidate();
	        	}
    		}
		}else
		{
			reset();
		}
	}
	
	/**
	 * Must precede the other calls: it sets the handler, the bitmap, the base size and the touch
	 * offsets.
	 */
	public void setup(Handler handler, Bitmap bitmap, int width, int height, int offsetX, int offsetY)
	{
    	callbackHandler = handler;
		sourceBitmap = bitmap;
		super.setImageBitmap(sourceBitmap);  
		baseWidth = width;
		baseHeight = height;
		
		touchOffsetX = offsetX;
		touchOffsetY = offsetY;
		
		// displayMatrix becomes a fresh identity matrix, so the overlay starts untransformed.
		displayMatrix = new Matrix();
	}

	@Override
	protected void onDraw(Canvas canvas){  
        
		if (sourceBitmap != null)
		{
	        canvas.save();
        
	        canvas.drawBitmap(sourceBitmap, displayMatrix, null);  
        
	        canvas.restore();  
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
    	float eventXRaw = event.getRawX();
    	float eventYRaw = event.getRawY();
    	
        switch (event.getAction() & MotionEvent.ACTION_MASK) { 
        case MotionEvent.ACTION_DOWN:  
        	touchMode = 1;
            downX = event.getX();  
            downY = event.getY();
            // The matrix is snapshotted at each down so a drag starts from where the overlay now
            // is.
            savedMatrix.set(displayMatrix);  
            
            hasMoved = false;
            startRawOffsetX=eventXRaw-downX;
            startRawOffsetY=eventYRaw-downY;
            break;  
        case MotionEvent.ACTION_POINTER_UP:  // Have "more" than 1 finger
        	// Lifting one of two fingers ends the gesture; the remaining finger does not drag
        	// until a new down.
        	touchMode = 0;
            break;  
        case MotionEvent.ACTION_POINTER_DOWN:  // Have "more" than 1 finger
        	touchMode = 2;
            startSpacing = spacing(event);
            this.startRotation = rotation(event);
            // The snapshot is taken again here so the rotation starts from the current position,
            // not from the first finger's down.
            savedMatrix.set(displayMatrix);  
            midPoint(midPoint, event);
            break;  
        case MotionEvent.ACTION_UP:
        	touchMode = 0;

            // a tap: report whether it landed on the image
            if (!hasMoved && callbackHandler != null) {
            	// Raw coordinates minus the stored offsets give view coordinates, comparable with
            	// workMatrix.
            	boolean hitTest = hitTest(eventXRaw-this.touchOffsetX, eventYRaw-this.touchOffsetY);
            	if (hitTest) {
            		callbackHandler.sendEmptyMessage(2);
            	} else {
            		callbackHandler.sendEmptyMessage(11);
            	}
            }
            
            if (hasMoved && callbackHandler != null)
            	callbackHandler.sendEmptyMessage(15);
            
            break;
        case MotionEvent.ACTION_MOVE:
        	// Gestures are ignored while a menu panel is showing, so the overlay can't move under
        	// it.
        	if (!PanelAnimator.isMenuShowing())
        	{
	            if (touchMode == 2)
				{

	            	workMatrix.set(savedMatrix);  
					float rotation = rotation(event) - startRotation;
					float scale = spacing(event) / startSpacing; // scale 

					// Each move turns the saved matrix by the total angle change around the first
					// midpoint. Example: a start of 30° and a current 75° give a 45° turn.
					workMatrix.postRotate(rotation, midPoint.x, midPoint.y);// rotating

					if (!matrixLocked)
					{
						displayMatrix.set(workMatrix);
						invalidate();
					}
					
				}else if (touchMode == 1)
				{
					workMatrix.set(savedMatrix);  
					// pointer 0's offset from the down point is applied to the snapshot, so the
					// drag is absolute, not incremental.
					workMatrix.postTranslate(event.getX() - downX, event.getY() - downY);

					if (!matrixLocked)
					{
						displayMatrix.set(workMatrix);
						invalidate();
					}
				}// End if(touchMode==2)
	            
	            // eventXRaw - downX - startRawOffsetX is the raw movement since down. Example:
	            // down at raw 100, now raw 115 gives 15 > 10, so this is a drag.
	            if((Math.abs(eventXRaw-downX-startRawOffsetX)>10.0f) || (Math.abs(eventYRaw-downY-startRawOffsetY)>10.0f)) {
	            	hasMoved = true;
	            }
        	}
        	break;
        }//End switch
		
		// Always true, so this view receives every event of a gesture it began.
		return true;  

	}//End of onTouch
	
}
