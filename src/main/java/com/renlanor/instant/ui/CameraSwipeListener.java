/*
 * Turns horizontal drags on a view into a swipe direction and a flickering slider handle image.
 * Each accepted move sets the shared static CameraUIActivity.sliding flag to true when the finger
 * last moved right and false otherwise. On release the activity gets setFlashSlider(-2) if the
 * flag is set, or -1 if not.
 */
package com.renlanor.instant.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.renlanor.instant.R;

public class CameraSwipeListener implements OnTouchListener {

	final CameraUIActivity activity;

	private float previousX;
	private float currentX;
	private int imageResId;

	public CameraSwipeListener(CameraUIActivity activity) {
		this.activity = activity;
		imageResId = R.drawable.slider_handle_normal;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			previousX = event.getX();
			currentX = previousX;
			break;
			
		case MotionEvent.ACTION_UP:
			if(CameraUIActivity.sliding){
				activity.setFlashSlider(-2);
			} else{
				activity.setFlashSlider(-1);
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			float deltaX = Math.abs(event.getX() - previousX);
			// Moves of less than 5 pixels from previousX are dropped, so small jitter neither
			// changes the direction nor toggles the image.
			if (deltaX < 5) {
				break;
			} 
			
			previousX = currentX;
			currentX = event.getX();
			
			if (currentX > previousX) {
				CameraUIActivity.sliding = true;
			}else{
				CameraUIActivity.sliding = false;
			}
			
			//SLIDE
			if(imageResId == R.drawable.slider_handle_normal){
				imageResId = R.drawable.slider_handle_light;
			} else {
				imageResId = R.drawable.slider_handle_normal;
			}
			activity.touchView.setImageResource(imageResId);
			break;

		default:
			break;
		}

		return true;
	}
	
}
