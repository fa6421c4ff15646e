/*
 * Forwards each new toggle value to PrefrenceActivity.setSaveAlbum through the BlowListener
 * callback.
 */
package com.renlanor.instant.ui;

import com.renlanor.instant.util.BlowListener;

class PrefToggleTwoListener implements BlowListener {
	final PrefrenceActivity activity;

	PrefToggleTwoListener(PrefrenceActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onValueChanged(final boolean value) {
		PrefrenceActivity.setSaveAlbum(value);
	}
}
