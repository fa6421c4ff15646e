/*
 * Shows the one seek bar that matches the picked radio and hides the rest.
 */
package com.renlanor.instant.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.renlanor.instant.R;

class SeekBarListener implements RadioGroup.OnCheckedChangeListener {
	final MainEditActivity activity;
	
	SeekBarListener(MainEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SeekBar bar1 = (SeekBar)activity.findViewById(R.id.fangdaSeeker);
		SeekBar bar2 = (SeekBar)activity.findViewById(R.id.qingxieSeeker);
		SeekBar bar3 = (SeekBar)activity.findViewById(R.id.seek_bar_3);
		SeekBar bar4 = (SeekBar)activity.findViewById(R.id.seek_bar_4);
		
		// All four bars are hidden first, so at most one is ever visible. An id that matches none
		// of them, including -1 from a clear, leaves every bar hidden.
		bar1.setVisibility(View.INVISIBLE);
		bar2.setVisibility(View.INVISIBLE);
		bar3.setVisibility(View.INVISIBLE);
		bar4.setVisibility(View.INVISIBLE);
			
		if (checkedId == R.id.bbbb)
		{
			bar1.setVisibility(View.VISIBLE);
		}else if (checkedId == R.id.bbbr1)
		{
			bar2.setVisibility(View.VISIBLE);
		}else if (checkedId == R.id.bbbr2)
		{
			bar3.setVisibility(View.VISIBLE);
		}else if (checkedId == R.id.bbbr3)
		{
			bar4.setVisibility(View.VISIBLE);
		}
	}

}
