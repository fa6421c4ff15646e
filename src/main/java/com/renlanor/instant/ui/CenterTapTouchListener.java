/*
 * Consumes all touches on its view and closes the editor when a finger lifts within the middle
 * third of the screen width.
 */
package com.renlanor.instant.ui;

import android.view.MotionEvent;
import android.view.View;

class CenterTapTouchListener implements View.OnTouchListener {
	final MainEditActivity activity;

	CenterTapTouchListener(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public boolean onTouch(final View touchedView, final MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_UP:
			final int click_x = (int) event.getX();
			final int screen_width = UiLayout.getScreenWidth();

			// Both bounds are strict: with a width of 1080, x must be from 361 to 719.
			if (click_x > screen_width / 3 && click_x < screen_width * 2 / 3) {
				activity.exitEditor();
			}
			break;

		default:
			break;
		}
		return true;
	}
}
