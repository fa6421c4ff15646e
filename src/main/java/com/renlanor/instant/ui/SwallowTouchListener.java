/*
 * Attached to a view, it reports every touch event as handled by returning true and takes no other
 * action.
 */
package com.renlanor.instant.ui;

import android.view.MotionEvent;
import android.view.View;

class SwallowTouchListener implements View.OnTouchListener {
	final MainEditActivity activity;

	SwallowTouchListener(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public boolean onTouch(final View ignoredView, final MotionEvent ignoredEvent) {
		return true;
	}
}
