/*
 * Keeps seek bar progress in the activity's pendingSpeed while dragging and saves it through
 * setDvSpeed only once the touch ends.
 */
package com.renlanor.instant.ui;

import android.widget.SeekBar;

class PrefSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PrefrenceActivity activity;

	PrefSeekBarListener(PrefrenceActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		activity.pendingSpeed = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Applying once at release avoids a call for every progress step.
		PrefrenceActivity.setDvSpeed(activity.pendingSpeed);

	}
}
