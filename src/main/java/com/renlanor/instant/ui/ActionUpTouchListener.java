/*
 * Consumes every touch on its view and posts empty message 11 to the activity handler when the
 * finger lifts.
 */
package com.renlanor.instant.ui;

import android.view.MotionEvent;
import android.view.View;

class ActionUpTouchListener implements View.OnTouchListener {
	final MainEditActivity activity;

	ActionUpTouchListener(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public boolean onTouch(final View touchedView, final MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			activity.mHandler.sendEmptyMessage(11);
			break;
		default:
			break;
		}
		// Returning true keeps later events of the gesture coming.
		return true;
	}
}
