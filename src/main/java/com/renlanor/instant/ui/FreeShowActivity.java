/*
 * Shows a screen whose bars, buttons, image and text panel are sized from UiLayout rectangles
 * computed for the display, and prepares shared app state when created. onCreate initialises
 * TempImageStore with the application context, loads the preferences, wires both buttons and then
 * applies the layout. onClick either closes the screen or opens a rating link, falling back to a
 * toast when the needed app is missing. A large text view shows the task id and the activity's
 * identity string.
 */
package com.renlanor.instant.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlanor.instant.R;
import com.renlanor.instant.util.TempImageStore;
import com.renlanor.instant.util.TraceLog;

public class FreeShowActivity extends Activity implements View.OnClickListener{
	private String tag="FreeShow";
	
	private void adjustLayout() {

		// 获取屏幕的宽和高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float screenDensity = dm.density;
		int screenWidthDip = (int) (screenWidth / screenDensity);
		int screenHeightDip = (int) (screenHeight / screenDensity);

		// Every size below comes from UiLayout, so it is first given the display size in pixels.
		UiLayout.initScreenSize(screenWidth, screenHeight);

		// base relative layout
		RelativeLayout base_layout = (RelativeLayout) findViewById(R.id.base_layout);
		// The base layout takes the top bar's width and height.
		RelativeLayout.LayoutParams lp_base = (RelativeLayout.LayoutParams) base_layout
				.getLayoutParams();
		Rect topBarRect = UiLayout.getTopBarRect();
		lp_base.width = topBarRect.right - topBarRect.left;
		lp_base.height = topBarRect.bottom - topBarRect.top;
		base_layout.setLayoutParams(lp_base);

		// adjust layout
		RelativeLayout middle_layout = (RelativeLayout) findViewById(R.id.adjust_layout);
		RelativeLayout.LayoutParams lp_middle = (RelativeLayout.LayoutParams) middle_layout
				.getLayoutParams();
		Rect subBarRect = UiLayout.getSubBarRect();
		lp_middle.height = subBarRect.bottom - subBarRect.top;
		middle_layout.setLayoutParams(lp_middle);

		// Badge button layout
		Button badgeButton = (Button) findViewById(R.id.btn_badge);
		RelativeLayout.LayoutParams lp_badge = (RelativeLayout.LayoutParams) badgeButton
				.getLayoutParams();
		Rect badgeRect = UiLayout.getBadgeRect();
		lp_badge.height = badgeRect.bottom - badgeRect.top;
		lp_badge.width = badgeRect.right - badgeRect.left;
		badgeButton.setLayoutParams(lp_badge);

		// Text
		Button btn_text = (Button) findViewById(R.id.btn_caption);
		RelativeLayout.LayoutParams lp_text = (RelativeLayout.LayoutParams) btn_text
				.getLayoutParams();
		Rect captionRect = UiLayout.getCaptionRect();
		lp_text.height = captionRect.bottom - captionRect.top;
		lp_text.width = captionRect.right - captionRect.left;
		btn_text.setLayoutParams(lp_text);

		// image view
		ImageView image = (ImageView) findViewById(R.id.image);
		LinearLayout.LayoutParams lp_image = (LinearLayout.LayoutParams) image
				.getLayoutParams();
		// The image spans the full-screen rectangle; its params are cast to LinearLayout ones,
		// which matches its parent.
		Rect fullScreenRect = UiLayout.getFullScreenRect();
		lp_image.height = fullScreenRect.bottom - fullScreenRect.top;
		lp_image.width = fullScreenRect.right - fullScreenRect.left;
		image.setLayoutParams(lp_image);

		// bottom layout
		ImageView bottom_icons = (ImageView) findViewById(R.id.bottom_icon_layout2);
		LinearLayout.LayoutParams lp_bottom = (LinearLayout.LayoutParams) bottom_icons
				.getLayoutParams();
		// The bottom icon strip reuses the sub-bar height, like the adjust layout above.
		Rect iconBarRect = UiLayout.getSubBarRect();
		lp_bottom.height = iconBarRect.bottom - iconBarRect.top;
		bottom_icons.setLayoutParams(lp_bottom);

		// text bar
		ScrollView text_layout = (ScrollView) findViewById(R.id.text_layout);
		RelativeLayout.LayoutParams lp_text_layout = (RelativeLayout.LayoutParams) text_layout
				.getLayoutParams();
		Rect bodyRect = UiLayout.getBodyRect();
		// The text panel is placed at the body rectangle's top and given the body's size.
		lp_text_layout.topMargin = bodyRect.top;
		lp_text_layout.height = bodyRect.bottom - bodyRect.top;
		lp_text_layout.width = bodyRect.right - bodyRect.left;
		text_layout.setLayoutParams(lp_text_layout);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_badge:
			finish();
			break;
		case R.id.btn_caption:
			Log.d("----", "---PrefrenceActivity--onClick()----btn_support-----=");
			
			// When PrefrenceActivity's install check passes, the rating URL opens through an
			// ACTION_VIEW intent; otherwise a long toast shows the rate_not_installed message.
			if(PrefrenceActivity.isAmazonInstalled()){
				Intent lIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(PrefrenceActivity.getRateUrl()));
		    	startActivity(lIntent);
			}else{
				// The toast takes its context from TempImageStore, which onCreate initialises
				// before any click can arrive.
				Toast inst_toast = Toast
						.makeText(
								TempImageStore.getContext(),
								TempImageStore.getContext().getString(
										R.string.rate_not_installed),
								Toast.LENGTH_LONG);
				inst_toast.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.free_show);
		TraceLog.log(this.tag,"onCreate()");

		TraceLog.log(tag , "onCreate() to InstantUtil.setContext");
		// This must run before the preferences load and before any click, since the toast path
		// reads this context.
		TempImageStore.initialize(this.getApplicationContext());

		TraceLog.log(tag , "onCreate() to initSharedPreferences");
		PrefrenceActivity.initPreferences();

		Button badgeButton = (Button) findViewById(R.id.btn_badge);
		badgeButton.setOnClickListener(this);
		((Button)this.findViewById(R.id.btn_caption)).setOnClickListener(this);
		
		TraceLog.log(tag , "onCreate() to initLayout");
		adjustLayout();

		// Displays the task id and this activity's toString, so separate instances and tasks can
		// be told apart on screen.
		TextView txt = (TextView) this.findViewById(R.id.large_text);
		String str = "-----main----task=" + this.getTaskId();
		str += "\nthis=" + this;
		txt.setText(str);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Requests garbage collection when the screen is left, as onResume does on return, then
		// logs the transition.
		System.gc();
		TraceLog.log(tag," onPause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		System.gc();
		TraceLog.log(tag," onResume()");
	}
}
