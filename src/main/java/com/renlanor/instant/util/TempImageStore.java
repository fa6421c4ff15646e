/*
 * Bundles static bitmap helpers with a set of temporary PNG files under Pictures/Instant/temp.
 * initialize must run before anything that touches resources or the temp files: it starts the
 * trace log, keeps the first Context it gets and rebuilds the file paths from the Pictures
 * directory. Images are saved as PNG and loaded back as mutable ARGB_8888 copies. The remaining
 * methods copy, tint, rotate, overlay and capture bitmaps in memory.
 */
package com.renlanor.instant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.view.View;

import com.renlanor.instant.ui.UiLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TempImageStore {

	private static Context appContext=null;
	private static String originalPath="/Instant/temp/tmpOrg.dat";
	private static String originalLargePath="/Instant/temp/tmpOrg1000.dat";
	private static String filteredPath="/Instant/temp/tmpFiltered.dat";
	private static String textPath="/Instant/temp/tmpText.dat";

	public static Context getContext() {
		return appContext;
	}

	public static Bitmap loadRawBitmap(int rawResourceId) {
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Needs appContext from initialize; a failure to close the stream is ignored.
		InputStream is = appContext.getResources().openRawResource(rawResourceId);
		bitmap = BitmapFactory.decodeStream(is, null, opts);
		try{
			is.close();
		}catch(Exception ex){}
		return bitmap;
	}

	public static Bitmap loadTextBitmap(int width ,int height) {
		Bitmap bitmap = null;
		// Width and height only gate the load, and the file is decoded at its stored size. Null
		// comes back if either value is not positive or the file is absent.
		if(height>0 && width >0){
			bitmap = BitmapFactory.decodeFile(textPath);
		}
		return bitmap ;
	}
	
	public static boolean isSupported(){
		boolean bSupport = true;
		// the screen height is queried, but every device is treated as supported
		if(UiLayout.getScreenHeight() >= 1280){
		}
		return bSupport;
	}

	public static boolean isLowMemory(){
		boolean lowMemory = false;

		int heapMegabytes = SystemProperties.getIntProperty("dalvik.vm.heapsize", -1);

		// Any value up to 64, including -1, counts as low memory.
		if(heapMegabytes <= 64){
			lowMemory = true;
		}

		return lowMemory;
	}

	public static Bitmap copyBitmap(Bitmap src) {
		Bitmap bitmapCopy = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(bitmapCopy);
		canvas.drawBitmap(src, 0, 0, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmapCopy;
	}

	public static Bitmap fillBitmapColor(Bitmap src, int color) {
		Canvas canvas = new Canvas(src);
		// SRC_IN keeps each pixel's alpha and replaces its color, giving a solid silhouette; src
		// is changed in place and must be mutable.
		canvas.drawColor(color, PorterDuff.Mode.SRC_IN);

		return src;
	}

	public static Bitmap copyWithFill(Bitmap src, int color) {
		Bitmap bitmapCopy = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(bitmapCopy);
		canvas.drawBitmap(src, 0, 0, paint);
		canvas.drawColor(color, PorterDuff.Mode.SRC_IN);

		return bitmapCopy;
	}

	public static Bitmap rotateBitmap(Bitmap origin, int rotationDegrees, int iAnimation, boolean isMirrorLeft2Right) {
		// A zero angle returns the input as it is, so no mirroring is done either.
		if (rotationDegrees == 0 || (null == origin)) {
			return origin;
		}
		Bitmap exportBitmap = origin;
		int width = origin.getWidth();
		int height = origin.getHeight();
		float rotatePivotX = width / 2.0f;
		float rotatePivotY = height / 2.0f;
		Matrix matrix = new Matrix();
		matrix.setRotate(rotationDegrees, rotatePivotX, rotatePivotY);

		if (isMirrorLeft2Right) {
			// The mirror is applied after the rotation and flips across the vertical axis.
			matrix.postScale(-1.0f,  1.0f);		
		}

		try {
			Bitmap rotateBitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
			if (origin != rotateBitmap) {
				// Once a new bitmap exists the input is recycled, so callers must use only the
				// returned bitmap; on OutOfMemoryError the unrotated input comes back intact.
				origin.recycle();
				origin = rotateBitmap;
				exportBitmap = origin;
			}
		}
		catch (OutOfMemoryError e) {
			;
		}
		return exportBitmap;
	}

	public static Bitmap overlayBitmap(Bitmap dstBitmap, Bitmap srcBitmap,int alpha) {
		Paint paint=new Paint();
		// Alpha runs from 0 to 255, and dstBitmap is drawn on in place, so it must be mutable.
		paint.setAlpha(alpha);
		Canvas canvas=new Canvas(dstBitmap);
		canvas.drawBitmap(srcBitmap, 0,0, paint);
		return dstBitmap;
	}
	
	public static Bitmap captureView(View view) {
		view.setDrawingCacheEnabled(true);
		// UNSPECIFIED lets the view take its preferred size, and the layout then applies that size
		// before the drawing cache is built.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),  
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());  
		view.buildDrawingCache();
		Bitmap drawingCache=view.getDrawingCache();
		if(drawingCache==null)
			return null;
		// The cache bitmap belongs to the view, so a copy is returned.
		Bitmap viewCopy=copyBitmap(drawingCache);
		return viewCopy;

	}

	/**
	 * The decoded bitmap is replaced by a mutable copy and then recycled. The caller owns the
	 * copy. Returns null when the file is missing or cannot be decoded.
	 */
	private static Bitmap loadBitmapFile(String bitmapPath) {
		Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
		if (bitmap == null)
			return null;
		Bitmap bitmapFinal = copyBitmap(bitmap);
		bitmap.recycle();
		return bitmapFinal;
	}

	public static void initialize(Context context) {

		TraceLog.initLogFile();
		// Only the first context is kept, but later calls still initialise the log file again.
		if (null == appContext) {
			appContext = context;
			initPaths();
		}
	}

	private static void saveBitmap(String bitmapPath, Bitmap bitmap) {
		try {
			File file = new File(bitmapPath);
			file.getParentFile().mkdirs();
			file.createNewFile();

			try (FileOutputStream fos = new FileOutputStream(file)) {
				// PNG is lossless, so the quality value has no effect. Errors are printed and not
				// thrown, so callers cannot tell when a save fails.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveOriginal(Bitmap bitmap) {
		saveBitmap(originalPath, bitmap);
	}
	public static void saveOriginalLarge(Bitmap bitmap) {
		saveBitmap(originalLargePath, bitmap);
	}
	
	public static void saveText(Bitmap bitmap) {
		saveBitmap(textPath, bitmap);
	}

	public static Bitmap loadOriginal() {
		return loadBitmapFile(originalPath);
	}
	
	public static Bitmap loadOriginalLarge() {
		return loadBitmapFile(originalLargePath);
	}

	public static void deleteOriginal() {
		File file = new File(originalPath);
		try {
			// The result of delete is ignored, and a missing file raises no error.
			file.delete();
		} catch (Exception e) {
		}
	}

	public static void initPaths(){
		File path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		String pathtemp=path.getPath();
		TraceLog.log("----","---pathTmpInit---1-------pathtemp="+pathtemp);
		// Until this runs, the paths point under the filesystem root.
		originalPath=pathtemp+"/Instant/temp/tmpOrg.dat";
		originalLargePath=pathtemp+"/Instant/temp/tmpOrg1000.dat";
		filteredPath=pathtemp+"/Instant/temp/tmpFiltered.dat";
		textPath=pathtemp+"/Instant/temp/tmpText.dat";
	}
	public static void deleteText() {
		File file = new File(textPath);
		try {
			file.delete();
		} catch (Exception e) {
		}
	}	
}
