/*
 * Sends every touch on the canvas to the activity's gesture detector.
 */
package com.renlanor.instant.ui;

import android.view.MotionEvent;
import android.view.View;

class CanvasTouchListener implements View.OnTouchListener{
	final MainEditActivity activity;
	
	CanvasTouchListener(MainEditActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	activity.gestureDetector.onTouchEvent(event);
    	// Returning true claims the whole gesture, so later move and up events keep arriving here.
    	return true;
	}

}
