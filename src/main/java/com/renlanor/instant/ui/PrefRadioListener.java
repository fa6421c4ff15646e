/*
 * Passes the id of the newly checked radio button straight to PrefrenceActivity.setResolution
 * whenever the group's selection changes.
 */
package com.renlanor.instant.ui;

import android.widget.RadioGroup;

class PrefRadioListener implements RadioGroup.OnCheckedChangeListener {
	final PrefrenceActivity activity;

	PrefRadioListener(PrefrenceActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		PrefrenceActivity.setResolution(checkedId);
	}

}
