package com.renlanor.instant.ui;

import android.media.MediaPlayer;
import android.os.Looper;

import com.renlanor.instant.hd.R;

/**
 * Plays the success sound on its own thread. Its looper runs until the sound completes, when the
 * player is released, or at once if create fails.
 */
final class SoundPlayRunnable implements Runnable {
	final MainEditActivity activity;

	SoundPlayRunnable(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public void run() {
		Looper.prepare();
		final Looper looper = Looper.myLooper();

		try {
			final MediaPlayer successSound = MediaPlayer.create(activity.context,
					R.raw.succeed);
			successSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(final MediaPlayer player) {
					player.release();
					looper.quit();
				}
			});
			successSound.start();

		} catch (final Exception Ex) {
			Ex.printStackTrace();
			looper.quit();
		} finally {
			Looper.loop();
		}
	}
}
