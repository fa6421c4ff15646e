/*
 * Runs on the thread that executes it, preparing a Looper there first. When saveImageToFile
 * reports failure the file is deleted and no row is added. The finally block runs on every path,
 * even after an exception: it sends message 8 to parentHandler, clears toastSaved and sends
 * message 2 to messageHandler.
 */
package com.renlanor.instant.ui;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;

import com.renlanor.instant.R;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Saves the edited image to savedFilename and registers it in MediaStore.
 */
final class InsertMediaRunnable implements Runnable {
	final InstantImageView activity;
	
	InsertMediaRunnable(InstantImageView activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
			// Looper.prepare throws if this thread already has a Looper, so the task must run on a
			// thread that has none.
			Looper.prepare();
			try {		
				File file = new File(InstantImageView.savedFilename);
				boolean result = activity.saveImageToFile(file);
	
				if (!result) {
					file.delete();
				} else {
					Calendar now = Calendar.getInstance();
					ContentValues values = new ContentValues();
					// DATE_ADDED and DATE_MODIFIED are in seconds while DATE_TAKEN is in
					// milliseconds, hence the division by 1000 on two of them.
					values.put(MediaStore.Images.Media.DATE_ADDED, now.getTimeInMillis() / 1000);
					values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, now.getTimeInMillis());
					values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, now.getTimeInMillis() / 1000);
					values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
					values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
					File parent = file.getParentFile();
					String path = parent.toString().toLowerCase(Locale.getDefault());
					String name = parent.getName().toLowerCase(Locale.getDefault());
					// The bucket id is the hash of the lowercased parent path, so every image
					// written to the same folder gets the same id and falls in one gallery bucket.
					values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
					values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
					values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
			
					activity.appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					String savedMessage = activity.appContext.getString(R.string.toast_end_edit_saved) + file.toString();
				}
			} catch (Exception ex) {
				String errorMessage = ex.getMessage();
				return;
			} finally {
				activity.parentHandler.sendEmptyMessage(8);
				if(activity.toastSaved)
					activity.toastSaved = false;
				activity.messageHandler.sendEmptyMessage(2);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}
}
