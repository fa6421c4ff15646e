package com.renlanor.instant.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renlanor.instant.R;
import com.renlanor.instant.util.PanelAnimator;

/**
 * Drives the bottom menu of the edit screen. Leaving the text menu first commits the typed caption
 * and hides the keyboard. A checked item then switches the fourth, fifth or sixth panel to its
 * layout. A clear, which RadioGroup reports as -1, hides the fourth and sixth panels.
 */
class MainMenuListener implements RadioGroup.OnCheckedChangeListener {
	final MainEditActivity activity;
	
	MainMenuListener(MainEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// The caption is applied before the keyboard goes, so switching menus never loses typed
		// text.
		if (checkedId != R.id.middleRadio4 && activity.mCaptionInput.getVisibility() == View.VISIBLE)
		{
			activity.applyTypedText();
        	InputMethodManager imm = (InputMethodManager)
        			activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(activity.mCaptionInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// RadioGroup.clearCheck reports -1, so the else branch handles a cleared menu.
		if (checkedId > 0)
		{
			RadioButton radioButton = (RadioButton)activity.findViewById(checkedId);
			
			if (radioButton.isChecked()) // User may tap the "unchecked" radio, need validation again!
			{
				if (checkedId == R.id.leftRadio3) //frame menu
				{
					// The thumbnails are refreshed before the frame panel is shown, so the current
					// selection is marked.
					activity.mFilterAdapter.notifyDataSetChanged();
					RelativeLayout frameLayout = (RelativeLayout)activity.findViewById(R.id.color_frame);
					PanelAnimator.switchSixthView(frameLayout);
					
				}else if (checkedId == R.id.middleRadio5) //share menu
				{
					RelativeLayout shareLayout = (RelativeLayout)activity.findViewById(R.id.share_btn_layout);
					PanelAnimator.switchSixthView(shareLayout);
					
				}else if (checkedId == R.id.middleRadio4) //text menu
				{
					RelativeLayout fourthRelativeLayout= (RelativeLayout)activity.findViewById(R.id.fourth_view_text);
					PanelAnimator.switchFourthView(fourthRelativeLayout);
					
					RadioGroup fourth = (RadioGroup)activity.findViewById(R.id.fontPanelLayout);
					// The align sub-button is checked and its fifth panel is switched here, so the
					// text menu always opens on alignment.
					fourth.check(R.id.sub_menu_align_btn);
					
					RelativeLayout fifthText = (RelativeLayout)activity.findViewById(R.id.fifth_text_align_layout);
					PanelAnimator.switchFifthView(fifthText);
					
					// The caption box and keyboard open only while mTouchImageView is hidden, that
					// is, when no overlay is being placed.
					if (activity.mTouchImageView.getVisibility() == View.INVISIBLE)
					{
						activity.mCaptionInput.setVisibility(View.VISIBLE);
						activity.mCaptionInput.requestFocus();
						InputMethodManager imm = (InputMethodManager)
								activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						
					}
					
				}else if (checkedId == R.id.middleRadio3) // effect menu
				{
					if(PrefrenceActivity.freeVersionFlag) // free version need not use this.
					{
						RadioGroup main = (RadioGroup)activity.findViewById(R.id.bottomGroup);
						// Clearing the bottom group fires this listener again with -1, which hides
						// the open panels before FreeShowActivity starts.
						main.clearCheck();
	        			Intent intent = new Intent(activity.context, FreeShowActivity.class);
	        			activity.startActivity(intent);
					}
					else
					{
					    RelativeLayout fourthRelativeLayout= (RelativeLayout)activity.findViewById(R.id.fourth_view_border);
					    PanelAnimator.switchFourthView(fourthRelativeLayout);
					    
					    RadioGroup fourth = (RadioGroup)activity.findViewById(R.id.borderPanelLayout);
					    // Style A is checked and its panel shown, so the effect menu always opens
					    // on the first style.
					    fourth.check(R.id.radio_style_a);
					
					    RelativeLayout fifthStyle= (RelativeLayout)activity.findViewById(R.id.fifth_style_layout);
					    PanelAnimator.switchFifthView(fifthStyle);
					}
				}
			}
		}
		else
		{
			PanelAnimator.hideFourthPanel();
			PanelAnimator.hideSixthPanel();
		}
	}
}
