/*
 * Stores the frame on/off switch value and redraws the image to show it.
 */
package com.renlanor.instant.ui;

import com.renlanor.instant.util.BlowListener;

class FrameToggleListener implements BlowListener{
	final MainEditActivity activity;
	
	FrameToggleListener(MainEditActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onValueChanged(boolean value)
	{
		PrefrenceActivity.setNotAddFrame(value);
		// The image is redrawn so the new setting takes effect.
		activity.mInstantImageView.requestRender();
	}
}
