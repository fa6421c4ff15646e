/*
 * Forwards each toggle value from the BlowListener callback to PrefrenceActivity.setNotAddFrame.
 */
package com.renlanor.instant.ui;

import com.renlanor.instant.util.BlowListener;

class PrefToggleOneListener implements BlowListener {
	final PrefrenceActivity activity;

	PrefToggleOneListener(PrefrenceActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onValueChanged(final boolean value) {
		PrefrenceActivity.setNotAddFrame(value);
	}

}
