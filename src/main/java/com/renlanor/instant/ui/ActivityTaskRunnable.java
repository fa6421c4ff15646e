/*
 * Runs prepareImageView on a worker thread that has its own Looper, then keeps looping so queued
 * messages get processed.
 */
package com.renlanor.instant.ui;

import android.os.Looper;

final class ActivityTaskRunnable implements Runnable {
	final MainEditActivity activity;

	ActivityTaskRunnable(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public void run() {
		Looper.prepare();
		activity.prepareImageView();
		Looper.loop();
	}
}
