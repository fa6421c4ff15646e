package com.renlanor.instant.ui;

import android.media.MediaPlayer;
import android.os.Looper;

import com.renlanor.instant.hd.R;

/**
 * Plays the success sound on its own thread. Looper.loop in finally blocks, so the thread stays
 * alive after playback, even if create throws.
 */
final class SoundPlayRunnable implements Runnable {
	final MainEditActivity activity;

	SoundPlayRunnable(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public void run() {
		Looper.prepare();

		try {
			final MediaPlayer soundGood = MediaPlayer.create(activity.context,
					R.raw.succeed);
			soundGood.start();

		} catch (final Exception Ex) {
			Ex.printStackTrace();
		} finally {
			Looper.loop();
		}
	}
}
