package com.renlanor.instant.ui;

import android.view.Gravity;
import android.widget.RadioGroup;

import com.renlanor.instant.R;

/**
 * Sets the same gravity on inputText and measureText. The text is re-applied even when the id
 * matches none of the three.
 */
class AlignmentListener implements RadioGroup.OnCheckedChangeListener {
	final MainEditActivity activity;
	
	AlignmentListener(MainEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		if (checkedId == R.id.radio_align_left)
		{
			activity.inputText.setGravity(Gravity.LEFT);
			activity.measureText.setGravity(Gravity.LEFT);
		}else if (checkedId == R.id.radio_align_center)
		{
			activity.inputText.setGravity(Gravity.CENTER_HORIZONTAL);
			activity.measureText.setGravity(Gravity.CENTER_HORIZONTAL);
		}else if (checkedId == R.id.radio_align_right)
		{
			activity.inputText.setGravity(Gravity.RIGHT);
			activity.measureText.setGravity(Gravity.RIGHT);
		}
		activity.applyTypedText();
	}

}
