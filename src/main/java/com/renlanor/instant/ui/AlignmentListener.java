/*
 * Keeps the caption input and mDummyText aligned alike when an alignment radio is picked, then
 * redraws the caption.
 */
package com.renlanor.instant.ui;

import android.view.Gravity;
import android.widget.RadioGroup;

import com.renlanor.instant.R;

class AlignmentListener implements RadioGroup.OnCheckedChangeListener {
	final MainEditActivity activity;
	
	AlignmentListener(MainEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// Both views get the same gravity so they stay matched; an unknown id changes neither, but
		// applyTypedText still runs.
		if (checkedId == R.id.radio_align_left)
		{
			activity.mCaptionInput.setGravity(Gravity.LEFT);
			activity.mDummyText.setGravity(Gravity.LEFT);
		}else if (checkedId == R.id.radio_align_center)
		{
			activity.mCaptionInput.setGravity(Gravity.CENTER_HORIZONTAL);
			activity.mDummyText.setGravity(Gravity.CENTER_HORIZONTAL);
		}else if (checkedId == R.id.radio_align_right)
		{
			activity.mCaptionInput.setGravity(Gravity.RIGHT);
			activity.mDummyText.setGravity(Gravity.RIGHT);
		}
		activity.applyTypedText();
	}

}
