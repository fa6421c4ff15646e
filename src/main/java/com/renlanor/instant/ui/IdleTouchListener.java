/*
 * Swallows every touch event on the view it is set on by always returning true, without acting.
 */
package com.renlanor.instant.ui;

import android.view.MotionEvent;
import android.view.View;

class IdleTouchListener implements View.OnTouchListener {
	final MainEditActivity activity;

	IdleTouchListener(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public boolean onTouch(final View ignoredView, final MotionEvent ignoredEvent) {
		return true;
	}
}
