/*
 * Lets the user pan, pinch-zoom and quarter-turn a photo under a fixed square crop frame, then
 * cuts that square out of the bitmap and opens the editor with it. The photo arrives through the
 * static sourceBitmap. onCreate sets the frame from the display size, scales the image so its
 * shorter side fills the frame, and centres it. Touch events rebuild imageMatrix from savedMatrix,
 * the matrix at gesture start, and a drag is pushed back whenever the frame would leave the image.
 * cutImage maps the frame into bitmap pixels using the same displayed-rectangle reconstruction as
 * the hit tests, then undoes the rotation offsets.
 */
package com.renlanor.instant.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlanor.instant.R;
import com.renlanor.instant.util.TempImageStore;

public class CutPictureActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Set by other code before this activity starts. onDestroy recycles it unless cutImage has
	 * already taken it over.
	 */
	public static Bitmap sourceBitmap;
	/**
	 * Output of the last cut. openEditor nulls it after handing it over, so a later cut does not
	 * recycle a bitmap the editor now holds.
	 */
	public static Bitmap cutBitmap = null;

	private ImageView imageView;
	private Button btnCancel;
	private Button btnCut;
	private Button btnRotate;
	private CutClipView clipView;

	DisplayMetrics displayMetrics ;
	private int screenWidth;
	private int screenHeight;
	private Rect imageBounds;
	private int slotV = 0;
	private int slotW = 0;
	/**
	 * rotateCount counts rotate taps. rotation is that count modulo 4, the number of -90 degree
	 * turns applied, and it selects the case in every rectangle switch.
	 */
	private int rotateCount = 0;
	private int rotation = 0;
	Matrix imageMatrix=new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * 0 means no gesture, 1 dragging, 2 pinching. onTouch sets it and clampScale reads it.
	 */
	int touchMode = 0;
	PointF lastTouch = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing at pinch start; the zoom factor is the current spacing divided by this value.
	 */
	float oldDistance=1f;
	/**
	 * Smallest allowed zoom, set by scaleToCut; at this zoom the image's shorter side spans the
	 * crop square exactly.
	 */
	float scale;
	/**
	 * Crop square in screen pixels, copied from the clip view in bindViews.
	 */
	int cutLeft=0;
	int cutTop=0;
	int cutSize = 0;
	/**
	 * Overflow measured on the last drag move; it is applied as a push-back translation.
	 */
	private float dragCorrectX;
	private float dragCorrectY;
	
    /** Calculate the distance between two fingers */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }
    
    public static void recycleSourceBitmap(){
    	if(sourceBitmap!=null){
    		sourceBitmap.recycle();
        	sourceBitmap = null;
    	}
    }
	/** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, MotionEvent event) {
    	point.set((event.getX(0) + event.getX(1)) /2 , (event.getY(0) + event.getY(1)) /2);
    }

	/**
	 * Detects whether the point (x, y) lies inside the image as currently displayed.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isOnImage(float x, float y){
		RectF currentImage = null;
		float[] values = new float[9];
		
		imageMatrix.getValues(values);
		float scaleX = Math.abs(values[Matrix.MSCALE_X]);
		float skewX = Math.abs(values[Matrix.MSKEW_X]);
		// After quarter turns the scale factor sits in either the scale or the skew entries, so
		// the larger absolute value is used.
		float scale = Math.max(scaleX, skewX);
		
		// The translation is the screen position of the bitmap's origin, and each case extends the
		// rectangle from that corner in the direction the image axes now point. After one -90 turn
		// the image's x axis points up, so the rectangle runs from MTRANS_Y - width*scale to
		// MTRANS_Y.
		switch(rotation){
		case 0:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y],
					 values[Matrix.MTRANS_X] + imageBounds.width()* scale,
					 values[Matrix.MTRANS_Y] + imageBounds.height()* scale);
			break;
		case 1:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y] - imageBounds.width()* scale,
					 values[Matrix.MTRANS_X] + imageBounds.height()* scale,
					 values[Matrix.MTRANS_Y]);
			break;
		case 2:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X] - imageBounds.width()* scale,
					 values[Matrix.MTRANS_Y] - imageBounds.height()* scale,
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y]);			
			break;
		case 3:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X] - imageBounds.height()* scale,
					 values[Matrix.MTRANS_Y],
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y] + imageBounds.width()* scale);			
			break;
		}

		// A rotation outside 0-3 leaves the rectangle null, so the method reports false.
		return (currentImage != null && currentImage.contains(x, y));
	}

	private void bindViews() {
		imageView = (ImageView) findViewById(R.id.cannicleView);
		btnCancel = (Button) findViewById(R.id.cancel);
		btnCut = (Button) findViewById(R.id.cut);
		btnRotate = (Button) findViewById(R.id.rotate);
		clipView = (CutClipView) findViewById(R.id.clipview);
		
		// The crop square is laid out for the full display size, because views are not yet
		// measured during onCreate.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		imageView.setImageMatrix(imageMatrix);
		
		// 获取屏幕的宽和高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;

		// 计算截图框的大小和位置
		clipView.layoutCutArea(w, h);
		cutLeft = clipView.getLeftX();
		cutTop = clipView.getLeftY();
		cutSize = clipView.getwidthCut();
	}

	private void bindListeners(){
		btnCancel.setOnClickListener(this);
		btnCut.setOnClickListener(this);
		btnRotate.setOnClickListener(this);
		imageView.setOnTouchListener(this);		
	}
	/**
	 * True only when all four corners of the crop square lie on the image; for an axis-aligned
	 * rectangle that means the whole square does.
	 */
	private boolean isCutInsideImage(){
		return
		this.isOnImage(cutLeft, cutTop) &&
		this.isOnImage(cutLeft+cutSize, cutTop) &&
		this.isOnImage(cutLeft, cutTop+cutSize) &&
		this.isOnImage(cutLeft+cutSize, cutTop+cutSize);
	}
	/**
	 * Returns the signed horizontal amount by which the crop square sticks out of the image:
	 * negative past the image's left edge, positive past its right edge, and zero when it fits.
	 * With the image left at 150 and cutLeft at 108 it returns -42, and adding that to the
	 * translation moves the image 42 pixels left.
	 */
	private float horizontalOverflow() {
		RectF currentImage=null;
		float[] values = new float[9];
		
		imageMatrix.getValues(values);
		float scaleX = Math.abs(values[Matrix.MSCALE_X]);
		float skewX = Math.abs(values[Matrix.MSKEW_X]);
		float scale = Math.max(scaleX, skewX);
		
			switch(rotation){
			case 0:
				currentImage=new RectF(
						 values[Matrix.MTRANS_X],
						 values[Matrix.MTRANS_Y],
						 values[Matrix.MTRANS_X] + imageBounds.width()* scale,
						 values[Matrix.MTRANS_Y] + imageBounds.height()* scale);
				break;
			case 1:
				currentImage=new RectF(
						 values[Matrix.MTRANS_X],
						 values[Matrix.MTRANS_Y] - imageBounds.width()* scale,
						 values[Matrix.MTRANS_X] + imageBounds.height()* scale,
						 values[Matrix.MTRANS_Y]);
				break;
			case 2:
				currentImage=new RectF(
						 values[Matrix.MTRANS_X] - imageBounds.width()* scale,
						 values[Matrix.MTRANS_Y] - imageBounds.height()* scale,
						 values[Matrix.MTRANS_X],
						 values[Matrix.MTRANS_Y]);			
				break;
			case 3:
				currentImage=new RectF(
						 values[Matrix.MTRANS_X] - imageBounds.height()* scale,
						 values[Matrix.MTRANS_Y],
						 values[Matrix.MTRANS_X],
						 values[Matrix.MTRANS_Y] + imageBounds.width()* scale);			
				break;
			}
		
		if(cutLeft + cutSize <= currentImage.right && cutLeft >= currentImage.left ){
			return 0;
		}else if(cutLeft < currentImage.left){
			return cutLeft - currentImage.left;
		}else if(cutLeft + cutSize > currentImage.right){
			return cutLeft+cutSize - currentImage.right;
		}
		return 0;
	}
	/**
	 * Works like horizontalOverflow on the vertical axis, using cutTop and the image's top and
	 * bottom.
	 */
	private float verticalOverflow() {
		RectF currentImage=null;
		float[] values = new float[9];
		imageMatrix.getValues(values);
		float scaleX = Math.abs(values[Matrix.MSCALE_X]);
		float skewX = Math.abs(values[Matrix.MSKEW_X]);
		float scale = Math.max(scaleX, skewX);

		switch(rotation){
		case 0:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y],
					 values[Matrix.MTRANS_X] + imageBounds.width()* scale,
					 values[Matrix.MTRANS_Y] + imageBounds.height()* scale);
			break;
		case 1:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y] - imageBounds.width()* scale,
					 values[Matrix.MTRANS_X] + imageBounds.height()* scale,
					 values[Matrix.MTRANS_Y]);
			break;
		case 2:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X] - imageBounds.width()* scale,
					 values[Matrix.MTRANS_Y] - imageBounds.height()* scale,
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y]);			
			break;
		case 3:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X] - imageBounds.height()* scale,
					 values[Matrix.MTRANS_Y],
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y] + imageBounds.width()* scale);			
			break;
		}	
		
		if(cutTop + cutSize <= currentImage.bottom && cutTop >= currentImage.top ){
			return 0;
		}else if(cutTop < currentImage.top){
			return cutTop - currentImage.top;
		}else if(cutTop + cutSize > currentImage.bottom){
			return cutTop+cutSize - currentImage.bottom;
		}
		return 0;
	}
	private void scaleToCut(){
		// The shorter intrinsic side decides the scale, so the image covers the square on both
		// axes. A 1080x1620 image with an 864 square gives scale 0.8.
		int min = Math.min(imageView.getDrawable().getIntrinsicWidth(), imageView.getDrawable().getIntrinsicHeight());
		scale =  (float)clipView.getwidthCut()/min;        
		imageMatrix.postScale( scale, scale );
	}
	private void clampScale() {
			float[] values = new float[9];
			imageMatrix.getValues(values);
			float scaleX = Math.abs(values[Matrix.MSCALE_X]);
			float skewX = Math.abs(values[Matrix.MSKEW_X]);
			float scale = Math.max(scaleX, skewX);		
			// Clamping applies only during a pinch; the local scale is the current zoom and
			// this.scale is the minimum.
			if(touchMode==2){//Scaling
			// Below the minimum the matrix is rebuilt as a pure scale, then updateMatrix
			// re-centres and re-rotates it, which discards the pinch position.
			if (scale < this.scale) {
				imageMatrix.setScale(this.scale, this.scale);
				this.updateMatrix();
			}
			// Above a factor of 10 the matrix returns to its state at pinch start.
			if (scale > 10) {
				imageMatrix.set(savedMatrix);
			}
		}
	}
	/**
	 * Centres and re-rotates the image. It expects imageMatrix to hold only the scale, as it does
	 * after scaleToCut or clampScale.
	 */
	private void updateMatrix(){
		applyTransform(true, true);
	}
	private void cutImage(){
		// The placeholder shown without a photo has nothing to cut.
		if (sourceBitmap == null)
			return;
		float[] values = new float[9];
		imageMatrix.getValues(values);
		float scaleX = Math.abs(values[Matrix.MSCALE_X]);
		float skewX = Math.abs(values[Matrix.MSKEW_X]);
		float scale = Math.max(scaleX, skewX);
		
		RectF currentImage=null;
		switch(rotation){
		case 0:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y],
					 values[Matrix.MTRANS_X] + imageBounds.width()* scale,
					 values[Matrix.MTRANS_Y] + imageBounds.height()* scale);
			break;
		case 1:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y] - imageBounds.width()* scale,
					 values[Matrix.MTRANS_X] + imageBounds.height()* scale,
					 values[Matrix.MTRANS_Y]);
			break;
		case 2:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X] - imageBounds.width()* scale,
					 values[Matrix.MTRANS_Y] - imageBounds.height()* scale,
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y]);			
			break;
		case 3:
			currentImage=new RectF(
					 values[Matrix.MTRANS_X] - imageBounds.height()* scale,
					 values[Matrix.MTRANS_Y],
					 values[Matrix.MTRANS_X],
					 values[Matrix.MTRANS_Y] + imageBounds.width()* scale);			
			break;
		}
		// The square's screen offset from the image's current top-left corner, divided by scale,
		// gives bitmap pixels. With both at 108 the offset x is 0, and a side of 864 at scale 0.8
		// is 1080 pixels.
		float x = (cutLeft - currentImage.left)/ scale;
		float y = (cutTop - currentImage.top)/ scale;
		float width = cutSize/ scale;

		// The offsets were taken in the rotated view, so they are mapped back to unrotated bitmap
		// coordinates. After one turn, with bitmap width 1000, side 200 and offsets x 100 and y
		// 50, x becomes 1000-200-50 = 750 and y becomes 100.
		switch(rotation){
		case 1:
			float tmp = x;
			x = sourceBitmap.getWidth()-width - y;
			y = tmp;
			break;
		case 2:
			x = sourceBitmap.getWidth()-width - x;
			y = sourceBitmap.getHeight()-width - y;
			break;
		case 3:
			tmp = x;
			x = y;
			y = sourceBitmap.getHeight()-width - tmp;
			break;
		}
		// Clamps the origin to zero and shrinks the side so the square stays inside the bitmap for
		// createBitmap.
		if(x<0) x=0;
		if(y<0) y=0;
		if(x+width>sourceBitmap.getWidth())
			width=Math.min(sourceBitmap.getWidth()-x , width);
		if(y+width>sourceBitmap.getHeight())
			width=Math.min(width , sourceBitmap.getHeight()-y);	
		
		if (cutBitmap != null) {
			cutBitmap.recycle();
			cutBitmap = null;
		}
		// A crop that covers the whole bitmap is possible only for a square bitmap. That bitmap is
		// reused, and sourceBitmap is cleared so onDestroy does not recycle the output.
		if(width==sourceBitmap.getWidth() && width==sourceBitmap.getHeight()){
			cutBitmap=sourceBitmap;
			sourceBitmap=null;
		}else{
			cutBitmap = Bitmap.createBitmap(
				sourceBitmap, (int) x, (int) y, (int) width, (int) width);
		}
		// Passes the user's quarter turns to TempImageStore.rotateBitmap as negative degrees, the
		// same sign the preview rotation uses.
		cutBitmap = TempImageStore.rotateBitmap(cutBitmap, rotation * -90, 0, false);

		openEditor();
	}
	private void openEditor() {
		// Hands the bitmap to the editor view; clearing the field keeps the next cut's recycle
		// step from freeing it.
		InstantImageView.setOrgBitmap(cutBitmap,-1,0);
		cutBitmap = null;

		Intent intent = new Intent();
		intent.setClass(this, MainEditActivity.class);
		startActivity(intent);

		// Finishing leads to onDestroy, which recycles sourceBitmap if it still holds one.
		finish();
	}

	/**
	 * Translates the already scaled image so its scaled intrinsic size is centred on the crop
	 * square, then rotates it about the view centre by the current quarter turns. The sizes come
	 * from the field scale, not from the live matrix.
	 */
	protected void applyTransform(boolean move,boolean rotation) {
		Matrix m = new Matrix();
		m.set(imageMatrix);
		
		int scaleWidth = (int) (imageView.getDrawable().getIntrinsicWidth() * scale);
		int scaleHeight = (int) (imageView.getDrawable().getIntrinsicHeight() * scale);

		/* 原图按比例缩放后移到cut坐标 */
		float newLeftDis = cutLeft - (scaleWidth - clipView.getwidthCut())/ 2;
		// Centres the scaled bitmap on the cut square. For an 864x1296 image and cutTop 528,
		// newTopDis = 528 - (1296 - 864) / 2 = 312.
		float newTopDis = cutTop - (scaleHeight - clipView.getwidthCut()) / 2;
		imageMatrix.postTranslate(newLeftDis, newTopDis);
		// rotation
		if( this.rotation%4 != 0){
			// this.rotation is the field, not the boolean parameter with the same name.
			imageMatrix.postRotate(this.rotation%4*-90,
					imageView.getWidth()/2, imageView.getHeight()/2);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cut_picture);

		bindViews();
		bindListeners();

		imageView = (ImageView) findViewById(R.id.cannicleView);

		// Without a usable photo a placeholder drawable is shown, and cutImage then returns
		// without cutting.
		if (sourceBitmap == null || sourceBitmap.isRecycled()) {
			imageView.setImageResource(R.drawable.topbgp);
		} else {
			imageView.setImageBitmap(sourceBitmap);
		}
		// Bounds are read after a drawable is set; the rectangle code sizes the image from them.
		imageBounds = imageView.getDrawable().getBounds();
		
		// scaleToCut must run first, because it sets the field scale that applyTransform uses for
		// the centring offsets.
		scaleToCut();
		updateMatrix();
		imageView.setImageMatrix(imageMatrix);
		
		this.layoutViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleSourceBitmap();
	}

	public void layoutViews() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int screenHeightDp = (int) (dm.heightPixels / dm.density);

		// UiLayout gets the display size before any of its rectangles are read.
		UiLayout.initScreenSize(screenWidth, screenHeight);

		RelativeLayout middleLayout = (RelativeLayout) findViewById(R.id.cut_bar_layout);
		RelativeLayout.LayoutParams lp_cutBar = (RelativeLayout.LayoutParams) middleLayout
				.getLayoutParams();
		Rect subBarRect = UiLayout.getSubBarRect();
		lp_cutBar.height = subBarRect.bottom - subBarRect.top;
		middleLayout.setLayoutParams(lp_cutBar);

		Button btn_cancel = (Button) findViewById(R.id.cancel);
		RelativeLayout.LayoutParams lp_cancel = (RelativeLayout.LayoutParams) btn_cancel
				.getLayoutParams();
		Rect ribbonRect = UiLayout.getRibbonRect();
		lp_cancel.height = ribbonRect.bottom - ribbonRect.top;
		lp_cancel.width = ribbonRect.right - ribbonRect.left;
		btn_cancel.setLayoutParams(lp_cancel);

		Button btn_cut = (Button) findViewById(R.id.cut);
		RelativeLayout.LayoutParams lp_cut = (RelativeLayout.LayoutParams) btn_cut
				.getLayoutParams();
		Rect offsetRibbonRect = UiLayout.getOffsetRibbonRect();
		// The cut button is inset from the right by the left edge of the offset ribbon rectangle.
		lp_cut.rightMargin = offsetRibbonRect.left;
		lp_cut.height = offsetRibbonRect.bottom - offsetRibbonRect.top;
		lp_cut.width = offsetRibbonRect.right - offsetRibbonRect.left;
		btn_cut.setLayoutParams(lp_cut);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.cut:
			cutImage();
			break;
		case R.id.rotate:
			this.rotateCount++;
			this.rotation = this.rotateCount%4;
			// The display matrix turns about the view centre, while savedMatrix turns about its
			// origin. The next ACTION_DOWN copies imageMatrix over savedMatrix.
			imageMatrix.postRotate(-90,
					imageView.getWidth()/2, imageView.getHeight()/2);
			savedMatrix.postRotate(-90);
			imageView.setImageMatrix(imageMatrix);
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 转换成ImageView
		ImageView imageView = (ImageView) view;
		
		// Masking drops the pointer-index bits, so a second finger going down or up matches the
		// pointer cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Remember this matrix for image rotate or zoom
			savedMatrix.set(imageMatrix);
			// This is where we first place ourselves.
			lastTouch.set(event.getX(), event.getY());
			// A drag starts only on the image; a press outside leaves the mode at 0, and later
			// moves are ignored.
			if( isOnImage(event.getX(), event.getY()) )
				touchMode = 1;
			else
				touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_1_DOWN:
			oldDistance=spacing(event);
			boolean firstOnImage = isOnImage(event.getX(), event.getY());
			// Only support two points zoom
			if(oldDistance > 10f && firstOnImage) {
				savedMatrix.set(imageMatrix);
				this.midPoint(midPoint, event);
				touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting the last finger or any extra finger ends the gesture; the remaining finger does
		// not drag again until a new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_1_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if(touchMode == 1){
				// Each move applies the offset from lastTouch to savedMatrix instead of stacking
				// small steps on the live matrix.
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
				dragCorrectX = this.horizontalOverflow();
				dragCorrectY = this.verticalOverflow();
				// Overflow is measured on the moved matrix. If the square has left the image, the
				// overflow is added back and lastTouch shifts by the same amount, so the next
				// offset starts from the corrected position.
				if( this.isCutInsideImage() ){
					savedMatrix.set(imageMatrix);
					lastTouch.set(event.getX(), event.getY());
				}else{
					imageMatrix.postTranslate(dragCorrectX,dragCorrectY);
					savedMatrix.set(imageMatrix);
					lastTouch.set(
							event.getX()+dragCorrectX,
							event.getY()+dragCorrectY);
				}
			}else if(touchMode == 2) {
				float newDistance = spacing(event);
				if(newDistance > 10f) {
					imageMatrix.set(savedMatrix);
					// This local ratio is separate from the minimum field scale. A spacing of 200
					// at start and 300 now zooms by 1.5 about the start midpoint.
					float scale = newDistance/oldDistance;
					imageMatrix.postScale( scale, scale, midPoint.x, midPoint.y );
				}
			}
			break;
		}
		// Perform the transformation
		imageView.setImageMatrix(imageMatrix);
		// Runs after every event but acts only in pinch mode.
		clampScale();

		// 如果返回true,表示事件已经处理,返回false表示事件没处理
		return true;
	}
}
