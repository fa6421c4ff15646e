/*
 * Runs on a worker thread for the save service. It reads the target path from settings, has the
 * service compose and write the image there, then registers the file in the media store. On every
 * path it broadcasts a result intent carrying success or failure and a message, then lets its
 * looper end.
 */
package com.renlanor.instant.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore.Images;

import com.renlanor.instant.hd.R;
import com.renlanor.instant.util.SettingsStore;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

final class ImageSaveRunnable implements Runnable {
	final SaveService service;

	ImageSaveRunnable(final SaveService ownerService) {
		service = ownerService;
	}

	public void run() {
		Looper.prepare();

		// save the files
		// encode and save
		final Intent intentResult = new Intent(SaveService.saveOverAction);

		try {
			SettingsStore.load();
			// One calendar reading supplies all three timestamps, so they agree.
			final Calendar cal = Calendar.getInstance();
			final String filename = SettingsStore
					.getString(SettingsStore.keyFilename);
			final File imageFile = new File(filename);

			service.composeAndSave(imageFile);

			// Register the saved image in the media store
			final ContentValues image = new ContentValues();

			// DATE_ADDED and DATE_MODIFIED are in seconds while DATE_TAKEN is in milliseconds,
			// hence the divisions.
			image.put(Images.Media.DATE_ADDED,
					Long.valueOf(cal.getTimeInMillis() / 1000));
			image.put(Images.Media.DATE_TAKEN,
					Long.valueOf(cal.getTimeInMillis()));
			image.put(Images.Media.DATE_MODIFIED,
					Long.valueOf(cal.getTimeInMillis() / 1000));
			image.put(Images.Media.MIME_TYPE, "image/jpeg");
			image.put(Images.Media.DATA, imageFile.getAbsolutePath());

			final File f = imageFile.getParentFile();
			final String bucketPath = f.toString().toLowerCase(
					Locale.getDefault());
			final String bucketName = f.getName().toLowerCase(Locale.getDefault());

			// The bucket id is the hash of the lowercased folder path, so files in the same folder
			// share one bucket.
			image.put(Images.Media.BUCKET_ID, Integer.valueOf(bucketPath.hashCode()));
			image.put(Images.Media.BUCKET_DISPLAY_NAME, bucketName);
			image.put(Images.Media.SIZE, Long.valueOf(imageFile.length()));

			service.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, image);

			intentResult.putExtra(SaveService.saveResultKey,
					SaveService.resultSuccess);
			// On success the message extra carries the saved-to text followed by the file path.
			intentResult.putExtra(SaveService.failReasonKey,
			new StringBuilder(String.valueOf(service.getString(R.string.save_to_sdcard)))
					.append(imageFile.toString()).toString());
		} catch (final Exception e) {
			// Any exception, including one from composeAndSave, becomes a failure result carrying
			// the exception message, which may be null.
			e.printStackTrace();
			final String errStr = e.getMessage();
			intentResult.putExtra(SaveService.saveResultKey,
					SaveService.resultFail);
			intentResult.putExtra(SaveService.failReasonKey, errStr);
		} finally {
			service.sendBroadcast(intentResult);

			// quitSafely lets loop run what is already queued, then return, so the thread ends.
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}
}
