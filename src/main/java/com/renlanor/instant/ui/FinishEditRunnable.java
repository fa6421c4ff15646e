/*
 * Finishes the edit activity when run, so the close can be posted as a task.
 */
package com.renlanor.instant.ui;

class FinishEditRunnable implements Runnable {
	final MainEditActivity activity;
	
	FinishEditRunnable(MainEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
