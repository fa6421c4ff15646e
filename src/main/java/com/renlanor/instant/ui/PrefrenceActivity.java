/*
 * Stores the app's settings in a private SharedPreferences file and exposes them through static
 * getters and setters, and runs the settings screen that edits them. Every static accessor reads
 * the shared _prefs field, which stays null until initPreferences runs, so that call must come
 * first; onCreate does this only after TempImageStore.initialize has supplied a context. The saved
 * resolution is a radio button view id, which is mapped to InstantImageView.sizeMode 1 or 2,
 * partly by screen height. onCreate wires the buttons, radios and switches, then layoutViews sizes
 * each view in pixels from rectangles supplied by UiLayout.
 */
package com.renlanor.instant.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renlanor.instant.R;
import com.renlanor.instant.util.SlipSwitchButton;
import com.renlanor.instant.util.TempImageStore;
import com.renlanor.instant.util.TraceLog;

public
class PrefrenceActivity extends Activity
	  implements View.OnClickListener
{
	//- variables for application state
	private String _logTag = "Prefrence";
	/**
	 * Set to zero here and not read or written anywhere else in this class.
	 */
	int pendingSpeed = 0;

	/**
	 * Static, so every instance and every static accessor share one preferences handle for the
	 * whole process.
	 */
	static private SharedPreferences _prefs = null;
	/**
	 * When true, getRateUrl picks the first store URL and isAmazonInstalled returns true without
	 * asking the package manager.
	 */
	static public boolean amazonBuild = false;
	/**
	 * A separate in-memory flag from the persisted "freeVersion" key that isFreeVersion and
	 * setFreeVersion use.
	 */
	static public boolean freeVersionFlag = false;
	
	/**
	 * Both switches are assigned in onCreate before layoutViews runs, because layoutViews calls
	 * setViewSize on them and would fail on null.
	 */
	private SlipSwitchButton _stgNotAddFrame;
	private SlipSwitchButton _stgSaveAlbum;
	
	/**
	 * Only the first call opens the file and seeds sizeMode; later calls do nothing, so sizeMode
	 * changes after that must go through setResolution or applyScale.
	 */
	static public void initPreferences()
	{
		if(_prefs == null)
		{
			// TempImageStore.getContext() must already return a context here, which is why
			// onCreate calls TempImageStore.initialize before this method.
			_prefs = TempImageStore.getContext().getSharedPreferences( 
					"InstantPrefData", 0);  //Mode_Private
			InstantImageView.sizeMode  = computeResolutionScale();
		}
	}
	
	/**
	 * Each getter throws NullPointerException if initPreferences has not run, and returns its
	 * second argument when the key was never written, e.g. -1 for the camera id and 6 for the
	 * speed.
	 */
	static public int getFrameColor()       { return _prefs.getInt("framecolor", 0); }
	static public int getMatteAlpha()       { return _prefs.getInt("mattealpha", 0); }
	static public int getCameraId()         { return _prefs.getInt("CameraID",-1); }
	static public int getDvSpeed()          { return _prefs.getInt("DVSpeed",6); }
	static public int getResolution()       {
		// The stored value is a radio button view id, not a scale; a fresh install reads as
		// rbPrefHigh.
		return _prefs.getInt("resolution", R.id.rbPrefHigh);
	}	
	static public boolean isNotAddFrame()   {
		return _prefs.getBoolean("notaddframe", false);		
	}
	static public boolean isSaveAlbum()   { return _prefs.getBoolean("savealbum", true); }
	static public int getRateCount()        { return _prefs.getInt("ratecount", 0); }

	static public boolean isFreeVersion()   {
		return _prefs.getBoolean("freeVersion", false);
	}	
	static public boolean isExpired()   {
		return _prefs.getBoolean("expired", false);
	}
	
	/**
	 * Chooses between the two store links by the build flag alone, not by what is installed.
	 */
	static public String getRateUrl()   
	{ 
		return amazonBuild
			? "http://www.amazon.com/gp/mas/dl/android?p=com.renlanor.instant.hd"
			: "market://details?id=com.renlanor.instant.hd";
	}   

	
	/**
	 * Each setter writes one key with commit, which blocks until the write finishes; the boolean
	 * success result is discarded.
	 */
	static public void setCameraId(int id)      { _prefs.edit().putInt("CameraID", id).commit(); }
	static public void setDvSpeed(int speed)    { _prefs.edit().putInt("DVSpeed", speed).commit(); }
	static public void setNotAddFrame(boolean value) { _prefs.edit().putBoolean("notaddframe", value).commit(); }
	static public void setSaveAlbum(boolean value) { _prefs.edit().putBoolean("savealbum", value).commit(); }
	static public void setRateCount(int value) { _prefs.edit().putInt("ratecount", value).commit(); }
	static public void setFrameColor(int id)    { _prefs.edit().putInt("framecolor", id).commit(); }
	static public void setMatteAlpha(int alpha) { _prefs.edit().putInt("mattealpha", alpha).commit(); }

	static public void setFreeVersion(boolean value) { _prefs.edit().putBoolean("freeVersion", value).commit(); }

	/**
	 * This uses the same mapping as computeResolutionScale but updates sizeMode before saving, so
	 * the live scale and the stored choice change together. An id that matches none of the three
	 * branches leaves sizeMode as it was but is still persisted.
	 */
	static public void setResolution(int value) {
		if(value == R.id.rbPrefHigh)
		{
			// For example, High on a 1920 pixel tall screen gives 2, while on a 1280 pixel screen
			// it gives 1, because the test is strictly greater than 1280.
			if(UiLayout.getScreenHeight() > 1280) 
				InstantImageView.sizeMode = 2;
			else
				InstantImageView.sizeMode = 1;
		}
		else if(value == R.id.rbPrefLow) 
			InstantImageView.sizeMode = 1;
		else if(value == R.id.rbPrefMedium) 
			InstantImageView.sizeMode = 2;
		_prefs.edit().putInt("resolution", value).commit();
	}
	
	static public void setExpired(boolean value) { 
		_prefs.edit().putBoolean("expired", value).commit(); 
	}
	
	/**
	 * Returns true for the amazonBuild flavor. Otherwise it returns true only when
	 * getApplicationInfo finds the named store package, and false when NameNotFoundException is
	 * thrown.
	 */
	static public boolean isAmazonInstalled() 
	{
		boolean result = true;
		if(amazonBuild == false)
		{
			PackageManager pm = TempImageStore.getContext().getPackageManager();
		    try {
		        pm.getApplicationInfo("com.android.vending" , 0);
		    } 
		    catch (PackageManager.NameNotFoundException e) 
		    {
		    	result = false;
		    }
		}
		
		return result;
	}	
	
	//- recalculate the resolution every time called
	static public int computeResolutionScale()  
	{
		int res_id = getResolution();
		int result = 1;
		if(res_id == R.id.rbPrefHigh)
		{
			if(UiLayout.getScreenHeight() <= 1280) result = 1;
			else result = 2; 
		}
		else if(res_id == R.id.rbPrefMedium) result =  2;
		else if(res_id == R.id.rbPrefLow) result =  1;
		
		return result;
	}
	
	/**
	 * Forces the smallest scale without touching the stored preference; applyScale restores the
	 * value derived from preferences.
	 */
	static public void resetScale()
	{
		InstantImageView.sizeMode = 1;
	}
	
	static public void applyScale()
	{
		InstantImageView.sizeMode = computeResolutionScale();
	}

	/**
	 * Public, static and mutable, with eight entries, so valid indices run from 0 to 7.
	 */
	static public int[] speedTable = 
	{
		0, 2, 3, 4, 7, 8, 13, 12 
	};
	
	
	//- Methods begin here
	private
	void layoutViews()
	{
		// Reads the real pixel size of the default display; every size set below is in pixels, not
		// dip.
		DisplayMetrics disp = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(disp);
		int screenWidth = disp.widthPixels;    // These are pixel values.
		int screenHeight = disp.heightPixels;
		
		//-- The density is what UI shows in XML files. ie "dip"
		//   The layout below works in pixels only.
		float density = disp.density;
		int dpWidth = (int)(screenWidth / density);
		int dpHeight= (int)(screenHeight/ density);		
		// UiLayout gets the screen size before any of its rect getters below are called, since
		// those rects are computed from it.
		UiLayout.initScreenSize(screenWidth, screenHeight);

		RelativeLayout rlTopBar = (RelativeLayout)findViewById(R.id.prefActTopBar);
		RelativeLayout.LayoutParams lpTopBar = (RelativeLayout.LayoutParams)rlTopBar.getLayoutParams();
		Rect rect = UiLayout.getTopBarRect();
		lpTopBar.width = rect.right - rect.left;
		lpTopBar.height = rect.bottom - rect.top;
		rlTopBar.setLayoutParams(lpTopBar);

		RelativeLayout rlSubBar = (RelativeLayout)findViewById(R.id.prefActSubBar);
		RelativeLayout.LayoutParams lpSubBar = (RelativeLayout.LayoutParams)rlSubBar.getLayoutParams();
		Rect rect2 = UiLayout.getSubBarRect();
		// Only the height changes, so the sub bar keeps the width given in the XML layout.
		lpSubBar.height = rect2.bottom - rect2.top; // only vary the height
		rlSubBar.setLayoutParams(lpSubBar);
		
		Button btnBadge = (Button)findViewById(R.id.prefActBadge);
		RelativeLayout.LayoutParams lpBadge = (RelativeLayout.LayoutParams)btnBadge.getLayoutParams();
		Rect rect3 = UiLayout.getBadgeRect();
		lpBadge.height = rect3.bottom - rect3.top;
		lpBadge.width = rect3.right - rect3.left;
		btnBadge.setLayoutParams(lpBadge);
		
		// Layout -----
		Button btnEmailSupportMsg = (Button)findViewById(R.id.prefActEmail);
		RelativeLayout.LayoutParams lpEmail = (RelativeLayout.LayoutParams)btnEmailSupportMsg.getLayoutParams();
		Rect rect4 = UiLayout.getCaptionRect();
		lpEmail.height = rect4.bottom - rect4.top;
		lpEmail.width = rect4.right - rect4.left;
		btnEmailSupportMsg.setLayoutParams(lpEmail);
		
		Button btnRateReview = (Button)findViewById(R.id.prefActRate);
		RelativeLayout.LayoutParams lpRate = (RelativeLayout.LayoutParams)btnRateReview.getLayoutParams();
		// The rate button reuses the caption rect, so it comes out the same size as the email
		// button.
		Rect rect5 = UiLayout.getCaptionRect();
		lpRate.height = rect5.bottom - rect5.top;
		lpRate.width = rect5.right - rect5.left;
		btnRateReview.setLayoutParams(lpRate);
		
		ScrollView svBody = (ScrollView)findViewById(R.id.prefActScroll);
		RelativeLayout.LayoutParams lpScroll = (RelativeLayout.LayoutParams)svBody.getLayoutParams();
		Rect rect6 = UiLayout.getFullBodyRect();
		lpScroll.topMargin = rect6.top;
		lpScroll.height = rect6.bottom - rect6.top;
		lpScroll.width = rect6.right - rect6.left;
		svBody.setLayoutParams(lpScroll);
		
		SeekBar sbSpeedBar = (SeekBar)findViewById(R.id.prefActSeekbar);
		RelativeLayout.LayoutParams lpSpeedBar = (RelativeLayout.LayoutParams)sbSpeedBar.getLayoutParams();
		Rect rect7 = UiLayout.getHintRect();
		lpSpeedBar.leftMargin = rect7.left;
		lpSpeedBar.height = rect7.bottom - rect7.top;
		lpSpeedBar.width = rect7.right - rect7.left;
		sbSpeedBar.setLayoutParams(lpSpeedBar);
		Bitmap thumb = TempImageStore.loadRawBitmap(R.drawable.seekthumb);
		// Scales the thumb to the bar height while keeping its aspect ratio, multiplying before
		// dividing to limit integer truncation. For example, a 40x60 thumb on a 90 pixel bar gives
		// w = 40*90/60 = 60.
		int w = thumb.getWidth() * lpSpeedBar.height / thumb.getHeight();
		Bitmap scaled = Bitmap.createScaledBitmap(thumb,
				w, lpSpeedBar.height, true);
		sbSpeedBar.setThumb(new BitmapDrawable(getResources(), scaled));
		// The bar position is set straight from the stored speed, which defaults to 6 when none is
		// saved.
		sbSpeedBar.setProgress(getDvSpeed());
		sbSpeedBar.setOnSeekBarChangeListener(new PrefSeekBarListener(this));
		
		ImageView ivRecord = (ImageView)findViewById(R.id.prefActRecord);
		RelativeLayout.LayoutParams lpRecord = (RelativeLayout.LayoutParams)ivRecord.getLayoutParams();
		Rect rect8 = UiLayout.getRecordRect();
		lpRecord.leftMargin = rect8.left;
		lpRecord.height = rect8.bottom - rect8.top;
		lpRecord.width = rect8.right - rect8.left;
		ivRecord.setLayoutParams(lpRecord);
		
		ImageView ivCircle = (ImageView)findViewById(R.id.prefActCircle);
		RelativeLayout.LayoutParams lpCircle = (RelativeLayout.LayoutParams)ivCircle.getLayoutParams();
		Rect rect9 = UiLayout.getCircleRect();
		lpCircle.rightMargin = rect9.left;
		lpCircle.height = rect9.bottom - rect9.top;
		lpCircle.width = rect9.right - rect9.left;
		ivCircle.setLayoutParams(lpCircle);
		
		TextView tvResHead = (TextView)findViewById(R.id.prefActTvReshead);
		RelativeLayout.LayoutParams lpResHead = (RelativeLayout.LayoutParams)tvResHead.getLayoutParams();
		Rect rect10 = UiLayout.getHalfRect();
		lpResHead.width = rect10.right - rect10.left;
		tvResHead.setLayoutParams(lpResHead);
		
		RadioGroup rgResGroup = (RadioGroup)findViewById(R.id.prefActResGroup);
		LinearLayout.LayoutParams lpResGroup = (LinearLayout.LayoutParams)rgResGroup.getLayoutParams();
		Rect rect11 = UiLayout.getHeadRect();
		lpResGroup.leftMargin = rect11.left;
		lpResGroup.width = rect11.right - rect11.left;
		lpResGroup.height = rect11.bottom - rect11.top;
		rgResGroup.setLayoutParams(lpResGroup);
		
		RadioButton btnPrefHigh = (RadioButton)findViewById(R.id.rbPrefHigh);
		// One tag rect sizes all three resolution radio buttons alike.
		Rect tagRect = UiLayout.getTagRect();
		btnPrefHigh.setWidth(tagRect.right - tagRect.left);
		btnPrefHigh.setHeight(tagRect.bottom - tagRect.top);
		
		RadioButton btnPrefLow = (RadioButton)findViewById(R.id.rbPrefLow);
		btnPrefLow.setWidth(tagRect.right - tagRect.left);
		btnPrefLow.setHeight(tagRect.bottom - tagRect.top);
		
		RadioButton btnPrefMedium = (RadioButton)findViewById(R.id.rbPrefMedium);
		btnPrefMedium.setWidth(tagRect.right - tagRect.left);
		btnPrefMedium.setHeight(tagRect.bottom - tagRect.top);
		
		// On screens under 800 pixels tall, or when memory is low, Low is saved and the section is
		// hidden on every layout pass, so a choice made earlier is overwritten. The radio group
		// checked earlier in onCreate is not updated here.
		if(screenHeight < 800 || TempImageStore.isLowMemory())
		{
			setResolution(R.id.rbPrefLow);
			View resSection = findViewById(R.id.prefActResSection);
			resSection.setVisibility(View.GONE);
		}
		
		ImageView ivSmallCircle = (ImageView)findViewById(R.id.prefActSmallCircle);
		RelativeLayout.LayoutParams lpSmallCircle = (RelativeLayout.LayoutParams)ivSmallCircle.getLayoutParams();
		Rect rect12 = UiLayout.getSmallCircleRect();
		lpSmallCircle.rightMargin = rect12.left;
		lpSmallCircle.height = rect12.bottom - rect12.top;
		lpSmallCircle.width = rect12.right - rect12.left;
		ivSmallCircle.setLayoutParams(lpSmallCircle);
		
		TextView tvStgHead = (TextView)findViewById(R.id.prefActTvStgHead);
		RelativeLayout.LayoutParams lpStgHead = (RelativeLayout.LayoutParams)tvStgHead.getLayoutParams();
		lpStgHead.leftMargin = UiLayout.getOffsetRect().left;
		tvStgHead.setLayoutParams(lpStgHead);
		
		TextView tvStgSummary = (TextView)findViewById(R.id.prefActTvStgSum);
		RelativeLayout.LayoutParams lpStgSum = (RelativeLayout.LayoutParams)tvStgSummary.getLayoutParams();
		Rect rect13 = UiLayout.getWideRect();
		lpStgSum.width = rect13.right - rect13.left;
		tvStgSummary.setLayoutParams(lpStgSum);
		
		ImageView ivStgLabel = (ImageView)findViewById(R.id.prefActStgLabel);
		LinearLayout.LayoutParams lpStgLabel = (LinearLayout.LayoutParams)ivStgLabel.getLayoutParams();
		Rect rect14 = UiLayout.getLabelRect();
		lpStgLabel.leftMargin = rect14.left;
		lpStgLabel.height = rect14.bottom - rect14.top;
		lpStgLabel.width = rect14.right - rect14.left;
		ivStgLabel.setLayoutParams(lpStgLabel);
		
		// Both switches get the same size from a single rect.
		Rect switchRect = UiLayout.getSwitchRect();
		_stgNotAddFrame.setViewSize(switchRect.right - switchRect.left, switchRect.bottom - switchRect.top);
		
		_stgSaveAlbum.setViewSize(switchRect.right - switchRect.left, switchRect.bottom - switchRect.top);
		
		TextView tvRateHead = (TextView)findViewById(R.id.prefActTvRateHead);
		RelativeLayout.LayoutParams lpRateHead = (RelativeLayout.LayoutParams)tvRateHead.getLayoutParams();
		Rect rect15 = UiLayout.getHalfRect();
		lpRateHead.width = rect15.right - rect15.left;
		tvRateHead.setLayoutParams(lpRateHead);
	}	
	
	public
	void sendFeedbackEmail()
	{

		// Only the recipient extra is set, with no subject or body. If no installed app handles
		// ACTION_SEND, startActivity throws ActivityNotFoundException.
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("text/plain");
		String[] toArr = {"support@feedback.example"};
		email.putExtra(android.content.Intent.EXTRA_EMAIL, toArr); 
		startActivity(email);
		return;
	}
	
	public
	void initResolutionRadios()
	{
		// The saved id is checked before the listener is attached, so restoring the selection does
		// not reach PrefRadioListener.
		RadioGroup resolutionGroup = (RadioGroup)findViewById(R.id.prefActResGroup);
		int res = getResolution();
		resolutionGroup.check(res);
		resolutionGroup.setOnCheckedChangeListener(new PrefRadioListener(this));
	}


	
	@Override
	public
	void onClick(View v) 
	{
		// Clicks from any view without a matching case are ignored.
		switch(v.getId())
		{
		
			case R.id.prefActBadge:
				finish();
				break;
			case R.id.prefActEmail:
				sendFeedbackEmail();
				break;
			case R.id.prefActRate:
				// Stores -1 in the rate count before checking for the store, so it is written even
				// when only the toast appears.
				PrefrenceActivity.setRateCount(-1);
				// The toast uses the application context from TempImageStore rather than the
				// activity context.
				if(!isAmazonInstalled())
				{
					Toast.makeText(
							TempImageStore.getContext(), 
							TempImageStore.getContext().getString(R.string.pref_rate_text),
							Toast.LENGTH_LONG).show();					
				}
				else
				{
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PrefrenceActivity.getRateUrl())));
				}
				break;
				
		}
	}
	
	//- Override methods begin here
    @Override
    protected 
	void onCreate(Bundle savedInstanceState) 
    {
        // setContentView must come before any findViewById call below, or those lookups return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefrence_activity);
        TraceLog.log(_logTag, "onCreate()");
        
        TraceLog.log(_logTag, "onCreate() to InstantUtil.setContext");
        TempImageStore.initialize(getApplicationContext());
        TraceLog.log(_logTag, "onCreate() to initSharedPreferences");
        // Must follow TempImageStore.initialize, since initPreferences gets its context from
        // there.
        PrefrenceActivity.initPreferences();
        
		Button btnClose = (Button)findViewById(R.id.prefActBadge);
		btnClose.setOnClickListener(this);
		
		Button btnEmail = (Button)findViewById(R.id.prefActEmail);
		btnEmail.setOnClickListener(this);

		Button btnRate = (Button)findViewById(R.id.prefActRate);
		btnRate.setOnClickListener(this);
		
        TraceLog.log(_logTag, "onCreate() to initListeners_RadioButton");
        // Runs before layoutViews, so if layoutViews later forces Low, the radio group still shows
        // the previously saved choice.
        initResolutionRadios();

		_stgNotAddFrame = (SlipSwitchButton)findViewById(R.id.slipswitch_not_add_frame);
		_stgNotAddFrame.setImageResources(R.drawable.sliptrack
				, R.drawable.sliptrack
				, R.drawable.slipswitch
				, R.drawable.slipswitch_pressed);
		//- read current persisted setting, and then set the switches
		_stgNotAddFrame.setSwitchState(isNotAddFrame());
		// The switch state is restored from preferences before its listener is attached, so
		// restoring it does not fire PrefToggleOneListener.
		_stgNotAddFrame.setOnSwitchListener(new PrefToggleOneListener(this));
        TraceLog.log(_logTag, "onCreate() to slipswitch_savealbum");
		
		_stgSaveAlbum = (SlipSwitchButton)findViewById(R.id.slipswitch_savealbum);
		_stgSaveAlbum.setImageResources(R.drawable.sliptrack
				, R.drawable.sliptrack
				, R.drawable.slipswitch
				, R.drawable.slipswitch_pressed);
		// With no saved value the save-album switch starts on, because isSaveAlbum defaults to
		// true.
		_stgSaveAlbum.setSwitchState(isSaveAlbum());
		_stgSaveAlbum.setOnSwitchListener(new PrefToggleTwoListener(this));
        
        TraceLog.log(_logTag, "onCreate() to initLayout");
		// Runs last because it resizes both switches and needs every view already found and set
		// up.
		this.layoutViews();
        TextView tv = (TextView)findViewById(R.id.prefActTvTop);
        // Shows the task id and the object's identity string in the top text view.
        String text = "-----main----"
		+ "task=" + this.getTaskId() 
		+ "\nthis=" + this;
        tv.setText(text);
    }
 
    @Override
    public void onResume()
    {
    	super.onResume();
        // System.gc only asks the runtime for a collection; it does not guarantee that memory is
        // freed before the log line.
        System.gc();
    	TraceLog.log(_logTag, " onResume()");
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
        // Makes the same collection request as onResume, here as the screen leaves the foreground.
        System.gc();
    	TraceLog.log(_logTag, " onPause()");
    }
}
