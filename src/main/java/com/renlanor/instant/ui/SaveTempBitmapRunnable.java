/*
 * Writes the two working bitmaps to TempImageStore and frees them: first previewBitmap through
 * saveOriginalLarge, then orgBitmapBig through saveOriginal. The finally block recycles and nulls
 * orgBitmapBig even if a save throws, so both static fields end up null on success.
 */
package com.renlanor.instant.ui;

import android.os.Looper;

import com.renlanor.instant.util.TempImageStore;
import com.renlanor.instant.util.TraceLog;

final class SaveTempBitmapRunnable implements Runnable {
	final InstantImageView activity;
	
	SaveTempBitmapRunnable(InstantImageView activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		TraceLog.log("----", "-------SaveTemplyRunnable----begin--");
		try {			
			// save Bitmap
			TempImageStore.saveOriginalLarge(InstantImageView.previewBitmap);
			// previewBitmap may be the same object as orgBitmapBig. Recycling it would leave the
			// second save without a valid bitmap, so it is recycled only when the two differ.
			if(InstantImageView.previewBitmap != InstantImageView.orgBitmapBig)
				InstantImageView.previewBitmap.recycle();
			InstantImageView.previewBitmap = null;
			TraceLog.log("----", "-------SaveTemplyRunnable----1--");
			TempImageStore.saveOriginal(InstantImageView.orgBitmapBig);
			TraceLog.log("----", "-------SaveTemplyRunnable---2--");
		} catch (Exception ex) {
			TraceLog.log("----", "-------SaveTemplyRunnable----error---ex="+ex);
			ex.printStackTrace();
		} finally {
			TraceLog.log("----", "-------SaveTemplyRunnable----finanlly--");
			if (InstantImageView.orgBitmapBig != null) {
				InstantImageView.orgBitmapBig.recycle();
				InstantImageView.orgBitmapBig = null;
			}
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}
}
