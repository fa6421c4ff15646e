/*
 * Always returns true, so the view it is attached to consumes every touch and nothing happens.
 */
package com.renlanor.instant.ui;

import android.view.MotionEvent;
import android.view.View;

class PassiveTouchListener implements View.OnTouchListener {
	final MainEditActivity activity;

	PassiveTouchListener(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public boolean onTouch(final View ignoredView, final MotionEvent ignoredEvent) {
		return true;
	}
}
