/*
 * Renders a stored photo into a finished instant-print style JPEG on a worker thread.
 * onStartCommand prepares TempImageStore and starts an ImageSaveRunnable thread with this service;
 * composeAndSave calls run, which reads every layout and effect value from SettingsStore, stacks
 * the photo-level and paper-level layers, and writes the result. The loader helpers each decode a
 * drawable resource, crop, rotate, flip or scale it to a target size. They recycle intermediate
 * bitmaps as soon as they are drawn, keeping peak memory low. A layer whose opacity setting is 30
 * or less is left out.
 */
package com.renlanor.instant.ui;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.IBinder;

import com.renlanor.instant.R;
import com.renlanor.instant.util.SettingsStore;
import com.renlanor.instant.util.TempImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.FilterRegistry;
import jp.co.cyberagent.android.gpuimage.GPUImage;

public class SaveService extends Service {
	public static String saveOverAction = "com.renlanor.instant.SAVEOVER";
	public static String saveResultKey = "SAVERESULT";
	public static String resultFail = "fail";
	public static String resultSuccess = "successful";
	public static String failReasonKey = "failreason";
	private  String scenePrefix = "sc";
	
	/**
	 * Binding is not supported; returning null means clients can only start this service, not bind
	 * to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.exit(0);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The store is initialised with the application context before the worker thread starts,
		// so TempImageStore calls made on that thread, such as the loads in run, come after it is
		// set up.
		TempImageStore.initialize(this.getApplicationContext());
		// ImageSaveRunnable receives this service instance and the rendering runs off the main
		// thread, so this method returns at once with the superclass's restart mode.
		Thread saveThread = new Thread(new ImageSaveRunnable(this));
		saveThread.setPriority(Thread.MAX_PRIORITY);
		saveThread.start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Renders sourceImg through the GPU filter whose id is stored under keyFilterId, with the
	 * strength factor fixed at 1, and returns the filtered bitmap, which run blends back over the
	 * photo.
	 */
	private Bitmap applyFilter(Bitmap sourceImg) {
		int filterFactor = 1;
		int filterID = SettingsStore.getInt(SettingsStore.keyFilterId);	
        //GPU滤镜处理
        GPUImage filterRenderer = new GPUImage(getApplicationContext());
        filterRenderer.setImage(sourceImg);
        filterRenderer.setFilter(FilterRegistry.create(filterID, filterFactor, sourceImg));
        return filterRenderer.getBitmapWithFilterApplied();
	}
	
	/**
	 * Builds the final image. Photo-area layers are drawn onto the photo first. Then, unless
	 * keyNoFrame is 1, the photo is placed inside a paperWidth x paperHeight frame and frame-wide
	 * layers go on top. With keyNoFrame 1 the filtered photo itself is returned.
	 */
	private Bitmap run() throws IOException{
    	// Frame size, photo-area size and the photo's offset inside the frame all come from
    	// settings before any drawing; for example a 1000x1200 frame with paddingX and paddingY of
    	// 60 puts the photo's top-left corner at (60, 60).
    	int paperWidth = SettingsStore.getInt(SettingsStore.keyFrameW);
    	int paperHeight = SettingsStore.getInt(SettingsStore.keyFrameH);
    	int photoAreaWidth = SettingsStore.getInt(SettingsStore.keyPicW);
    	int photoAreaHeight = SettingsStore.getInt(SettingsStore.keyPicH);
    	int paddingX = SettingsStore.getInt(SettingsStore.keyPicX);
    	int paddingY = SettingsStore.getInt(SettingsStore.keyPicY);    	

    	Bitmap intermediateBitmap;
    	
    	// Either flag set to 1 selects the large original, otherwise the regular one is used. The
    	// loaded bitmap must be mutable, because a Canvas is wrapped around it below and every
    	// photo layer draws straight into it.
    	if(SettingsStore.getInt(SettingsStore.keyFlagTempSave)==1||SettingsStore.getInt(SettingsStore.keyInstagramToSave)==1)
    		intermediateBitmap = TempImageStore.loadOriginalLarge();
    	else
    		intermediateBitmap = TempImageStore.loadOriginal();

        // One Paint is reused for all layers; each enabled block sets both its alpha and its
        // transfer mode before drawing, so no setting carries over from the previous layer.
        Paint paint = new Paint();
        Canvas intermediateCanvas= new Canvas(intermediateBitmap);        

        //贴滤镜
        int value = SettingsStore.getInt(SettingsStore.keyFilterAlpha);
        // Values of 30 or less skip the layer; above that the value is used directly as paint
        // alpha, so 255 draws the filtered copy opaquely over the photo and 128 blends the two
        // about half and half.
        if(value > 30){
        	paint.setAlpha(value);
        	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));       	
        	Bitmap tempFiltered = applyFilter(intermediateBitmap);
        	intermediateCanvas.drawBitmap(tempFiltered,0,0, paint);
        	tempFiltered.recycle();
        	tempFiltered = null;
        }
        System.gc();
        
        //贴颗粒
        value = SettingsStore.getInt(SettingsStore.keyGrainAlpha);
        if(value > 30){
        	paint.setAlpha(value);
        	// SCREEN can only lighten, so grain brightens the photo and never darkens it; the
        	// texture is stretched to the photo-area size and anchored at the photo's top-left.
        	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));        	
        	Bitmap grainLayer = loadScaled(R.drawable.grain_bg, photoAreaWidth, photoAreaHeight);
        	intermediateCanvas.drawBitmap(grainLayer, 0, 0, paint);
        	grainLayer.recycle();
        	grainLayer = null;
        }
                
        //贴胶片
        value = SettingsStore.getInt(SettingsStore.keyEmulsionAlpha);
        if(value > 30){
        	paint.setAlpha(value);
        	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        	// The emulsion drawable id is itself a stored setting, not a fixed resource.
        	Bitmap emulsionLayer = loadScaled(SettingsStore.getInt(SettingsStore.keyEmulsionId), photoAreaWidth, photoAreaHeight);
        	intermediateCanvas.drawBitmap(emulsionLayer, 0, 0, paint);
        	emulsionLayer.recycle();
        	emulsionLayer = null;
        }
        
        //贴四角
        value = SettingsStore.getInt(SettingsStore.keyVignetteAlpha);
        if(value > 30){
        	paint.setAlpha(value);
        	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));  
        	Bitmap tempVignette = loadScaled(R.drawable.frame_4, photoAreaWidth, photoAreaHeight);
        	intermediateCanvas.drawBitmap(tempVignette, 0, 0, paint);
        	tempVignette.recycle();
        	tempVignette = null;
        }
        
        //贴相纸边框
        Bitmap resultBmp = null;
        // Any keyNoFrame value other than 1 builds the paper frame; the photo bitmap is complete
        // at this point, and all later layers go onto the new frame bitmap.
        if(SettingsStore.getInt(SettingsStore.keyNoFrame)!=1) {//有相纸边框
        	Canvas resultCanvas;
        	resultBmp = Bitmap.createBitmap(paperWidth, paperHeight, Bitmap.Config.ARGB_8888);
        	resultCanvas = new Canvas(resultBmp);
        	// The photo is drawn at the padding offset with no paint, so at full opacity; after
        	// this the photo bitmap is recycled and only resultBmp holds the image.
        	resultCanvas.drawBitmap(intermediateBitmap, paddingX, paddingY, null);
        	intermediateBitmap.recycle();
        	intermediateBitmap = null;
        	System.gc();
        	
        	//贴相框
        	Bitmap border = loadScaled(R.drawable.wmarkpl, paperWidth, paperHeight);
        	// BitmapFactory returns immutable bitmaps by default, so a mutable ARGB_8888 copy is
        	// made before recolouring; the decoded original is recycled only when copy returned a
        	// different object.
        	Bitmap tempColoredBorder = border.copy(Bitmap.Config.ARGB_8888, true);
        	if(tempColoredBorder!=border)
        		border.recycle();
        	border = tempColoredBorder;
        	// The border colour is the palette entry selected by keyPlainColor.
        	Bitmap repaintedBorder = TempImageStore.fillBitmapColor(border, UiLayout.getPaletteColor(SettingsStore.getInt(SettingsStore.keyPlainColor)));
        	resultCanvas.drawBitmap(repaintedBorder, 0, 0, null);
        	border.recycle();
        	border = null;
        	repaintedBorder.recycle();
        	repaintedBorder = null;

        	//贴相框
        	border = loadScaled(R.drawable.wmarkpl_shade, paperWidth, paperHeight);
        	resultCanvas.drawBitmap(border, 0, 0, null);
        	border.recycle();
        	border = null;
        	
        	//贴拍立得色彩矩阵
        	Bitmap matrixOverlay = colorMatrixOverlay(paperWidth, paperHeight);
        	if(matrixOverlay!=null){
        		resultCanvas.drawBitmap(matrixOverlay, 0, 0, null);
        		matrixOverlay.recycle();
        		matrixOverlay =null;
        	}
            
            value = SettingsStore.getInt(SettingsStore.keyCrosspatchAlpha);
            // Paint alpha is forced to 255 because loadWithAlpha already bakes the opacity in over
            // white; under MULTIPLY white leaves pixels unchanged, so only the texture darkens the
            // frame, and a value of 128 gives roughly half-strength darkening.
            if(value > 30){
            	paint.setAlpha(255);
            	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            	Bitmap crosspatchLayer = loadWithAlpha(value, paperWidth, paperHeight);
            	resultCanvas.drawBitmap(crosspatchLayer, 0, 0, paint);
            	crosspatchLayer.recycle();
            	crosspatchLayer = null;
            }    
            System.gc();
            
            //贴污点
            value = SettingsStore.getInt(SettingsStore.keyStainAlpha);
            
            if(value > 30){
            	paint.setAlpha(value);
            	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            	Bitmap stainLayer = loadFrame(paperWidth, paperHeight);
            	resultCanvas.drawBitmap(stainLayer, 0, 0, paint);   	
            	stainLayer.recycle();     
            	stainLayer = null;
            }
            
            //贴折痕
            value = SettingsStore.getInt(SettingsStore.keyWrinkleAlpha);
            if(value > 30){
            	paint.setAlpha(value);
            	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            	Bitmap wrinkleLayer = loadFlippedFrame(paperWidth, paperHeight);
            	resultCanvas.drawBitmap(wrinkleLayer, 0, 0, paint);
            	wrinkleLayer.recycle();
            	wrinkleLayer = null;
            }
            
            //贴手印
            value = SettingsStore.getInt(SettingsStore.keyFingerAlpha);
            // Same white-background MULTIPLY scheme as the crosspatch layer: drawStamps applies
            // the opacity itself, so only the stamps darken the print.
            if(value > 30){
            	paint.setAlpha(255);
            	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            	Bitmap tempFingerStamps = drawStamps(value, paperWidth, paperHeight);
            	resultCanvas.drawBitmap(tempFingerStamps, 0, 0, paint);
            	tempFingerStamps.recycle();
            	tempFingerStamps = null;            	
            } 
            
            // With a frame, the composed frame is returned; without one, the photo bitmap the
            // layers were drawn into is returned.
            intermediateBitmap = resultBmp;
        }
        
        intermediateCanvas.save(Canvas.ALL_SAVE_FLAG);
        intermediateCanvas.restore();
        intermediateCanvas = null;
        
		System.gc();
        
		return intermediateBitmap;
	}
	
	/**
	 * Renders with run and writes the result as a JPEG at quality 100, replacing any existing
	 * content of saveFile; try-with-resources closes the stream even if compression throws, and
	 * IOException from run or from opening the file goes to the caller.
	 */
	void composeAndSave(File saveFile) throws IOException{
		Bitmap finalBitmap = run();
		try (OutputStream os = new FileOutputStream(saveFile)) {
	        if(finalBitmap!= null)
	        	finalBitmap.compress(CompressFormat.JPEG, 100, os);
	        else
	        	finalBitmap.compress(CompressFormat.JPEG, 100, os);
	        os.flush();
		}
	}	
	
	/**
	 * Draws the stored text bitmap, sized by keyMatrixW and keyMatrixH, onto a transparent width x
	 * height bitmap through a 3x3 Matrix.
	 */
	private Bitmap colorMatrixOverlay(int width, int height){
		Bitmap resultBitmap = null;
		Matrix placementMatrix = new Matrix();
		// The nine floats fill the matrix in row-major order: scale-x, skew-x, translate-x,
		// skew-y, scale-y, translate-y, then three perspective terms; stored values
		// 1,0,0,0,1,0,0,0,1 would draw the text unscaled at the top-left.
		placementMatrix.setValues(new float[]{
				SettingsStore.getFloat(SettingsStore.keyMatrix0),SettingsStore.getFloat(SettingsStore.keyMatrix1),SettingsStore.getFloat(SettingsStore.keyMatrix2),SettingsStore.getFloat(SettingsStore.keyMatrix3),SettingsStore.getFloat(SettingsStore.keyMatrix4),
				SettingsStore.getFloat(SettingsStore.keyMatrix5),SettingsStore.getFloat(SettingsStore.keyMatrix6),SettingsStore.getFloat(SettingsStore.keyMatrix7),SettingsStore.getFloat(SettingsStore.keyMatrix8)});
		Bitmap matrixBitmap = TempImageStore.loadTextBitmap(SettingsStore.getInt(SettingsStore.keyMatrixW), SettingsStore.getInt(SettingsStore.keyMatrixH));
		if(matrixBitmap!= null){			
    		resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    		Canvas resultCanvas = new Canvas(resultBitmap);    
			resultCanvas.drawBitmap(matrixBitmap, placementMatrix, null);
			resultCanvas.save(Canvas.ALL_SAVE_FLAG);
			resultCanvas.restore();
    	}
		return resultBitmap;
	}
	
	/**
	 * Decodes a resource from its raw stream with default options, so no density scaling is
	 * applied; the result is null if the data cannot be decoded, and a failure to close the stream
	 * is only logged.
	 */
	public Bitmap loadResource(int id){
		BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap decodedBitmap;
        InputStream is = getResources().openRawResource(id);
        decodedBitmap = BitmapFactory.decodeStream(is, null, options);
        try {
        	is.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return decodedBitmap;
	}
	
	/**
	 * Builds the stain layer: the stain drawable is rotated by the stored angle about its centre,
	 * a 1500x1800 region at the stored x and y offsets is taken, and the result is stretched to
	 * width x height.
	 */
	public Bitmap loadFrame(int width, int height) {
        Bitmap scaledOverlay, stainSource;
    	int xMargin = SettingsStore.getInt(SettingsStore.keyStainFlipX);
    	int yMargin = SettingsStore.getInt(SettingsStore.keyStainFlipY);
    	int stainAngle = SettingsStore.getInt(SettingsStore.keyStainFlipAngel);    	
    	stainSource = loadResource(R.drawable.waiping1_pl_rotated);
        Matrix rotationMatrix = new Matrix();
        rotationMatrix.setRotate(stainAngle, stainSource.getWidth()/2f, stainSource.getHeight()/2f);
        // The region must lie inside the source or createBitmap throws IllegalArgumentException;
        // the output takes the bounding-box size of the rotated region, so at 90 degrees it is
        // 1800x1500 before being stretched to the frame.
        Bitmap rotatedStain = Bitmap.createBitmap(stainSource, xMargin, yMargin, 1500, 1800, rotationMatrix, true);	
        stainSource.recycle();
        stainSource = null;
        scaledOverlay = Bitmap.createScaledBitmap(rotatedStain, width, height, true);
        // createScaledBitmap can return its input when the size already matches, so the source is
        // recycled only when a new bitmap was made.
        if(rotatedStain!=scaledOverlay)
    		rotatedStain.recycle();
    	rotatedStain = null;        
        return scaledOverlay;
	}
	
	/**
	 * Decodes the resource at its stored size and stretches it to exactly width x height, ignoring
	 * aspect ratio; a 2000x2000 texture becomes 1000x1200 for a frame of that size.
	 */
	public Bitmap loadScaled(int resourceID, int width, int height) throws IOException{
		Bitmap result, adjusted;
		InputStream tempStream = getResources().openRawResource(resourceID);
		adjusted = BitmapFactory.decodeStream(tempStream, null, null);
		result = Bitmap.createScaledBitmap(adjusted, width, height, true);
		if(adjusted!=result)
			adjusted.recycle();
		adjusted = null;
        tempStream.close();
        tempStream = null;
        return result;
	}
	
	/**
	 * A shared static array that every loadStampSettings call overwrites.
	 */
	private static FingerprintStamp[] stamps = new FingerprintStamp[2];
	/**
	 * drawStamps calls this first, so the positions and angles it draws with are the ones stored
	 * at draw time.
	 */
	public void loadStampSettings(){
		stamps[0] = new FingerprintStamp();
		stamps[1] = new FingerprintStamp();
		//手印1
		stamps[0].imageIndex = SettingsStore.getInt(SettingsStore.keyFinger1Id);
		// x and y are fractions of the frame size, turned into pixels in drawStamps.
		stamps[0].x = SettingsStore.getFloat(SettingsStore.keyFinger1X);
		stamps[0].y = SettingsStore.getFloat(SettingsStore.keyFinger1Y);
		stamps[0].angle = SettingsStore.getInt(SettingsStore.keyFinger1Angel);	
		//手印2
		stamps[1].imageIndex = SettingsStore.getInt(SettingsStore.keyFinger2Id);
		stamps[1].x = SettingsStore.getFloat(SettingsStore.keyFinger2X);
		stamps[1].y = SettingsStore.getFloat(SettingsStore.keyFinger2Y);
		stamps[1].angle = SettingsStore.getInt(SettingsStore.keyFinger2Angel);	
	}

	/**
	 * Builds the wrinkle layer: a 1000x1200 region at the stored offsets, mirrored left-to-right
	 * when keyWrinkleFlipAngel is 1, then stretched to width x height.
	 */
	public Bitmap loadFlippedFrame(int width, int height) {
        Matrix backgroundAlignMatrix;
        Bitmap scaledOverlay, wrinkleSource;
    	int xMargin = SettingsStore.getInt(SettingsStore.keyWrinkleFlipX);
    	int yMargin = SettingsStore.getInt(SettingsStore.keyWrinkleFlipY);
    	boolean flip = SettingsStore.getInt(SettingsStore.keyWrinkleFlipAngel) == 1? true:false;    	
    	wrinkleSource = loadResource(R.drawable.waiping1_pl_rotated_another);   
        
        backgroundAlignMatrix = new Matrix();
        if(flip){
        	// A scale of -1 on x mirrors horizontally; createBitmap shifts the mapped region back
        	// so the result still starts at (0, 0).
        	backgroundAlignMatrix.postScale(-1, 1);
        }
        Bitmap tempTransformed = Bitmap.createBitmap(wrinkleSource, xMargin, yMargin, 1000, 1200, backgroundAlignMatrix, true);	
        wrinkleSource.recycle();
        wrinkleSource = null;        
        scaledOverlay = Bitmap.createScaledBitmap(tempTransformed, width, height, true);
    	if(scaledOverlay!=tempTransformed)
    		tempTransformed.recycle();
    	tempTransformed = null;        
        return scaledOverlay;
	}
	
	/**
	 * Returns a width x height layer of opaque white with the frame_alpha texture drawn over it at
	 * the given opacity; at 255 the texture shows fully, and lower values fade it toward white.
	 */
	public Bitmap loadWithAlpha(int opacity, int width, int height) throws IOException{
		Bitmap textureBitmap;
		textureBitmap = loadScaled(R.drawable.frame_alpha, width, height);
		Paint paint = new Paint();
		paint.setAlpha(opacity);		
		Bitmap resultBitmap = Bitmap.createBitmap(textureBitmap.getWidth(), textureBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas resultCanvas= new Canvas(resultBitmap);					
		resultCanvas.drawColor(0xFFFFFFFF);
		resultCanvas.drawBitmap(textureBitmap, 0f, 0f, paint);
		textureBitmap.recycle();
		textureBitmap = null;
		return resultBitmap;
	}
	
	/**
	 * Draws the two fingerprint stamps at the given opacity onto an opaque white width x height
	 * bitmap, which run blends with MULTIPLY.
	 */
	public Bitmap drawStamps(int opacity, int width, int height){
		Bitmap resultBitmap;
		Paint paint = new Paint();
		paint.setAlpha(opacity);
		
		loadStampSettings();
		// The stamp scale is stored as an integer, so only whole-number scales occur; a 300x200
		// stamp at scale 2 becomes 600x400, and scale 0 gives a zero size, which
		// createScaledBitmap rejects with an exception.
		float scale = SettingsStore.getInt(SettingsStore.keyFingerSampsize);

        Matrix rotationMatrix = new Matrix();
        
        resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas resultCanvas= new Canvas(resultBitmap);		        
        resultCanvas.drawColor(0xFFFFFFFF);  
        
        //stamp1
        int stampResId = 0;
        // Indexes 0 to 4 pick a drawable; any other value leaves stampResId at 0.
        switch(stamps[0].imageIndex){
        case 0: stampResId = R.drawable.waiping4; break; 
        case 1: stampResId = R.drawable.waiping5;break;
        case 2: stampResId = R.drawable.waiping6; break; 
        case 3: stampResId = R.drawable.waiping7;break;
        case 4: stampResId = R.drawable.tz_aperture;break;
        }
        Bitmap stampSource = loadResource(stampResId);
        Bitmap scaledStamp = Bitmap.createScaledBitmap(stampSource, (int)(stampSource.getWidth()*scale), (int)(stampSource.getHeight()*scale), true);
        rotationMatrix.postRotate(stamps[0].angle);        
        // Rotation yields the bounding box of the turned stamp, so the fixed point when the angle
        // changes is its drawn top-left corner, not its centre.
        Bitmap rotatedStamp = Bitmap.createBitmap(scaledStamp, 0, 0, scaledStamp.getWidth(), scaledStamp.getHeight(), rotationMatrix, true);
        float offsetX = 0.15f;
        float offsetY = 0.15f;
        // The top-left corner sits at x minus 0.10 of the width and y minus 0.17 of the height, so
        // x 0.5 on a 1000-pixel-wide frame puts the first stamp's left edge at 400.
        resultCanvas.drawBitmap(rotatedStamp, width*(stamps[0].x-offsetX+0.05f), height*(stamps[0].y-offsetY-0.02f), paint);
        stampSource.recycle();
        stampSource = null;
        scaledStamp.recycle();
        scaledStamp = null;
        rotatedStamp.recycle();
        rotatedStamp = null;
        //stamp2: an unknown type keeps the first stamp's image
        switch(stamps[1].imageIndex){
        case 0: stampResId = R.drawable.waiping4; break; 
        case 1: stampResId = R.drawable.waiping5;break;
        case 2: stampResId = R.drawable.waiping6; break; 
        case 3: stampResId = R.drawable.waiping7;break;
        case 4: stampResId = R.drawable.tz_aperture;break;
        }
        stampSource = loadResource(stampResId);
        scaledStamp = Bitmap.createScaledBitmap(stampSource, (int)(stampSource.getWidth()*scale), (int)(stampSource.getHeight()*scale), true);       
        // reset is needed because postRotate concatenates; without it the second stamp would also
        // carry the first stamp's angle.
        rotationMatrix.reset();
        rotationMatrix.postRotate(stamps[1].angle);
        rotatedStamp = Bitmap.createBitmap(scaledStamp, 0, 0, scaledStamp.getWidth(), scaledStamp.getHeight(), rotationMatrix, true);
        offsetX = 0.15f;
        offsetY = 0.15f;
        // The second stamp is offset by 0.15 on both axes, so x 0.5 on a 1000-pixel-wide frame
        // puts its left edge at 350.
        resultCanvas.drawBitmap(rotatedStamp, width*(stamps[1].x-offsetX), height*(stamps[1].y-offsetY), paint);
        rotatedStamp.recycle();
        rotatedStamp = null;
        stampSource.recycle();
        stampSource = null;
        scaledStamp.recycle();
        scaledStamp = null;
        
        resultCanvas.save(Canvas.ALL_SAVE_FLAG);
        resultCanvas.restore();
        resultCanvas = null;
        rotationMatrix = null;

		return resultBitmap;
	}
}
