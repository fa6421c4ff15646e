/*
 * Switches the fifth panel to the layout of the picked style radio, from style a to style e.
 */
package com.renlanor.instant.ui;

import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renlanor.instant.R;
import com.renlanor.instant.util.PanelAnimator;

class StylePanelListener implements RadioGroup.OnCheckedChangeListener {
	final MainEditActivity activity;
	
	StylePanelListener(MainEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
			
		// Each style id maps to one layout; MainMenuListener checks radio_style_a when the effect
		// menu opens, which selects fifth_style_layout.
		if (checkedId == R.id.radio_style_a)
		{
			RelativeLayout fifthStyle= (RelativeLayout)activity.findViewById(R.id.fifth_style_layout);
			PanelAnimator.switchFifthView(fifthStyle);
		}else if (checkedId == R.id.radio_style_b)
		{
			RelativeLayout fifthStyleB = (RelativeLayout)activity.findViewById(R.id.fifth_style_b);
			PanelAnimator.switchFifthView(fifthStyleB);
		}else if (checkedId == R.id.radio_style_c)
		{
			RelativeLayout fifthStyle = (RelativeLayout)activity.findViewById(R.id.fifth_style_c);
			PanelAnimator.switchFifthView(fifthStyle);
		}else if (checkedId == R.id.radio_style_d)
		{
			RelativeLayout fifthStyleD = (RelativeLayout)activity.findViewById(R.id.fifth_style_d);
			PanelAnimator.switchFifthView(fifthStyleD);
		}else if (checkedId == R.id.radio_style_e)
		{
			// Any other id, including -1 from a clear, changes nothing, so the panel already
			// showing stays.
			RelativeLayout fifthStyleE = (RelativeLayout)activity.findViewById(R.id.fifth_style_e);
			PanelAnimator.switchFifthView(fifthStyleE);
		}
	}

}
