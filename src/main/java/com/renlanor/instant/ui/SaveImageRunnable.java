/*
 * Saves InstantImageView.orgBitmapBig as a JPEG in Pictures/Instant/Instant_Original under a name
 * built from the current time, then registers it in MediaStore. It runs on its own thread with a
 * prepared Looper. A write error deletes the file and skips the row, and the finally block sends
 * message 3 to messageHandler on every path, including after an exception.
 */
package com.renlanor.instant.ui;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.renlanor.instant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

final class SaveImageRunnable implements Runnable {
	final InstantImageView activity;
	
	SaveImageRunnable(InstantImageView activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		boolean result = true;
		
		Looper.prepare();
		try {
			Calendar now = Calendar.getInstance();
			// Calendar months run from 0, so 1 is added; March becomes 03. Every field is
			// zero-padded to two digits, so the names sort in time order.
			String imageDate = String.format(Locale.getDefault(), "Instant_%d%02d%02d_%02d%02d%02d", now.get(Calendar.YEAR),
					now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
					now.get(Calendar.SECOND));

			File picturesRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File originalsDir = new File(picturesRoot, "/Instant/Instant_Original/");
			// mkdirs creates each missing folder on the path and simply returns false when they
			// already exist.
			originalsDir.mkdirs();

			File file = new File(originalsDir, imageDate + ".jpeg");
			// Two saves within the same second share one name; createNewFile then returns false
			// and the stream below overwrites the earlier file.
			file.createNewFile();

			try {
				FileOutputStream jpegOut = new FileOutputStream(file);

				// Quality 100 is the top of the 0 to 100 JPEG scale.
				InstantImageView.orgBitmapBig.compress(Bitmap.CompressFormat.JPEG, 100, jpegOut);
				jpegOut.flush();
				jpegOut.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}

			// Only an IOException from the write clears result; any other failure jumps straight
			// to the outer catch.
			if (!result) {
				file.delete();
			} else {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.ImageColumns.TITLE, imageDate);
				values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageDate);
				values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Taken with InstaCam.");
				// DATE_ADDED and DATE_MODIFIED take seconds and DATE_TAKEN takes milliseconds,
				// which is why only two of them are divided by 1000.
				values.put(MediaStore.Images.ImageColumns.DATE_ADDED, now.getTimeInMillis() / 1000);
				values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, now.getTimeInMillis());
				values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, now.getTimeInMillis() / 1000);
				values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
				values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
				File parent = file.getParentFile();
				String path = parent.toString().toLowerCase(Locale.getDefault());
				String name = parent.getName().toLowerCase(Locale.getDefault());
				// Hashing the lowercased folder path gives all images in Instant_Original the same
				// bucket id, so they group together in the gallery.
				values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
				values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
				values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

				activity.appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				String savedMessage = activity.appContext.getString(R.string.toast_end_edit_saved) + file.toString();

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			String errorMessage = ex.getMessage();
			return;
		} finally {
			activity.messageHandler.sendEmptyMessage(3);
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}
}
