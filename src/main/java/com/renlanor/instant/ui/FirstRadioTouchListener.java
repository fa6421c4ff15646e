/*
 * Lets a checked radio button be unchecked by tapping it again. On finger-up over an already
 * checked button it calls clearRadioSelection and consumes the event; otherwise it returns false
 * so the button handles the touch as usual.
 */
package com.renlanor.instant.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RadioButton;

class FirstRadioTouchListener implements OnTouchListener {
	final MainEditActivity activity;
	
	FirstRadioTouchListener(MainEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			if (((RadioButton) v).isChecked()) {
				activity.clearRadioSelection();

				return true;
			}
			
			break;
		}

		return false;
	}
}
