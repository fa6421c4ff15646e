/*
 * Switches the fifth panel for the text sub-menu: alignment, font size seek bars, color, text
 * style or font. In the free version, picking the font clears the menus, opens FreeShowActivity
 * and releases the effects instead.
 */
package com.renlanor.instant.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renlanor.instant.R;
import com.renlanor.instant.util.PanelAnimator;

class SubMenuListener implements RadioGroup.OnCheckedChangeListener {
	final MainEditActivity activity;
	
	SubMenuListener(MainEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.sub_menu_align_btn)
		{
			RelativeLayout fifthText = (RelativeLayout)activity.findViewById(R.id.fifth_text_align_layout);
			PanelAnimator.switchFifthView(fifthText);
		}else if (checkedId == R.id.sub_menu_font_size_btn)
		{
			// The font size panel is a RadioGroup of seek bars, not a RelativeLayout like the
			// other panels.
			RadioGroup fifthSeekbar = (RadioGroup)activity.findViewById(R.id.fifth_seekbars);
			PanelAnimator.switchFifthView(fifthSeekbar);
		}else if (checkedId == R.id.sub_menu_color_btn)
		{
			RelativeLayout fifthTextColor = (RelativeLayout)activity.findViewById(R.id.fifth_text_color_layout);
			PanelAnimator.switchFifthView(fifthTextColor);
		}else if (checkedId == R.id.sub_menu_text_style_btn)
		{
			RelativeLayout fifthText = (RelativeLayout)activity.findViewById(R.id.fifth_text_style_layout);
			PanelAnimator.switchFifthView(fifthText);
		}else if (checkedId == R.id.sub_menu_text_font_btn)
		{
			if(PrefrenceActivity.freeVersionFlag)
			{
				// clearCheck on each group reports -1 to its listener, so both menus show nothing
				// selected when FreeShowActivity opens.
				RadioGroup main = (RadioGroup)activity.findViewById(R.id.bottomGroup);
				main.clearCheck();
				RadioGroup fourth = (RadioGroup)activity.findViewById(R.id.fontPanelLayout);
				fourth.clearCheck();
				Log.d("", "--------submenu_text_font-----isFreeVersion--------");
				Intent intent = new Intent(activity.context, FreeShowActivity.class);
    			activity.startActivity(intent);
    			// releaseEffects runs after startActivity, once the new screen has been requested.
    			activity.releaseEffects();
			}
			else
			{
				// Any id not listed, including -1 from a clear, changes no panel.
				RelativeLayout fifthText = (RelativeLayout)activity.findViewById(R.id.fifth_text_font_layout);
				PanelAnimator.switchFifthView(fifthText);
			}
		}
		
	}

}
