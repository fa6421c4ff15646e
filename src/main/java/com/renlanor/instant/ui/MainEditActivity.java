/*
 * Runs the photo editing screen: it applies a randomly picked GPU filter to the captured photo,
 * lets the user place a typed caption, pick text and frame colours, and then save or share the
 * result. onCreate sizes the views from UiLayout rectangles; layoutForScreen must run first
 * because it gives UiLayout the screen size every rectangle is derived from. Later stages are
 * sequenced by numbered messages posted to mHandler, an EditHandler, including the
 * one-filter-per-message thumbnail rendering in initFilterGalary_thumb_msg. The static
 * isFilterOver flag and mIsRunning decide which of filter completion and beginPrinting does the
 * follow-up: beginPrinting acts only once the filter is done, and the filter steps post message 1
 * only once beginPrinting has run. Save results arrive as a broadcast to mOverReceiver, and
 * onDestroy releases the sensor, receiver, bitmaps and temporary files.
 */
package com.renlanor.instant.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.renlanor.instant.R;
import com.renlanor.instant.share.InstantShare;
import com.renlanor.instant.util.PanelAnimator;
import com.renlanor.instant.util.SlipSwitchButton;
import com.renlanor.instant.util.TempImageStore;
import com.renlanor.instant.util.Thumbnail;
import com.renlanor.instant.util.ThumbnailAdapter;
import com.renlanor.instant.util.TitledThumbnailAdapter;
import com.renlanor.instant.util.TraceLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.FilterRegistry;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class MainEditActivity extends Activity implements SensorEventListener
{
	// UI and rendering
	ViewFlipper fontFlipper;
	/**
	 * Built in setupFontGallery around PageSwipeGestureListener; it stays null until that method
	 * runs.
	 */
	GestureDetector gestureDetector;
	/**
	 * Assigned in layoutViews, reached through setupSwitchButton from onCreate, so it is null if
	 * onCreate finished early because the context was missing.
	 */
	public InstantImageView mInstantImageView;
	/**
	 * Built once by buildFilterGrid and reused afterwards; later calls only move its selection.
	 * Its thumbnails are replaced one at a time by initFilterGalary_thumb_msg and recycled in
	 * onDestroy.
	 */
	public TitledThumbnailAdapter mFilterAdapter = null;
	private ThumbnailAdapter mTextColorAdapter = null;
	private ThumbnailAdapter mFrameColorAdapter = null;
	private RelativeLayout mMainEditLayout;
	private RelativeLayout mSwipeLayout;
	/**
	 * Static, so it is shared by every instance of this activity and outlives any one of them.
	 * Each filter pass clears it when it starts and sets it once the print image has its filter.
	 */
	public static boolean isFilterOver = false;
	TouchImageView mTouchImageView;
	// resources
	private MediaPlayer mMediaPlayer;
	/**
	 * Static so that the static dismissProgressDialog can reach the dialog that showProgressDialog
	 * created.
	 */
	private static ProgressDialog mProgressDialog = null;
	// state management
	private final int mStateFirst = 1;
	private final int mStateSecond = 2;
	private final int mStateThird = 3;
	private SensorManager mSensorManager = null;
	/**
	 * Makes onResume post message 6 only on the first resume of this instance.
	 */
	private boolean mIsFirstTime = true;
	/**
	 * -1 means no filter has been picked yet; pickRandomFilter fills it once and then returns it
	 * unchanged.
	 */
	private int mDesiredFilterIndex = -1;
	/**
	 * Mirrors the picked filter for getSelectedFilter; stays -1 until pickRandomFilter first runs.
	 */
	int mCurrentFilter = -1;
	/**
	 * True while no caption bitmap is placed; applyTypedText passes it to TouchImageView.setBitmap
	 * and clears it after a placement, and sets it again when the caption is emptied.
	 */
	private boolean mPendingFontTask = true;
	private Runnable mFinishEnterLooper = new FinishEditRunnable(this);
	/**
	 * Set only by beginPrinting; the filter steps test it before posting message 1, and the back
	 * key is ignored until it is true.
	 */
	private boolean mIsRunning = false;
	int mState = 0;
	EditText mDummyText;
	EditText mCaptionInput;
	InstantShare mInstantShare;
	Context context;
	// GPU filter engine
	public GPUImageView mGpuImageView;

	// only looks up the power service; no wake lock is taken
	private void obtainWakeLock()
	{
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	}

	// temp storage cleanup
	private void deleteTempFiles()
	{
		// Temporary images live under the public Pictures folder in Instant/temp.
		File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File tempDir = new File(picturesDir, "/Instant/temp/");
		// listFiles returns null when the folder does not exist or cannot be read, so the loop is
		// skipped in that case.
		if (tempDir != null && tempDir.listFiles() != null)
		{
			File[] tempImages = tempDir.listFiles();
			for (File f : tempImages)
				f.delete();
		}
		// File.delete removes a directory only when it is empty, which is why the files are
		// deleted first.
		tempDir.delete();
	}

	// presentation lifecycle
	final void beginPrinting()
	{
		// Set before the test so that a filter pass finishing later sees it and posts message 1
		// itself.
		mIsRunning = true;
		// Does nothing visible until the filter pass has finished; in that case the reveal is left
		// to the filter code.
		if (isFilterOver)
		{
			PanelAnimator.showThirdPanel();
			PanelAnimator.showFirstPanel();
			findViewById(R.id.cameraPreviewLayout).setVisibility(View.INVISIBLE);
			findViewById(R.id.rotationImageView).setVisibility(View.INVISIBLE);
			findViewById(R.id.topBand).setVisibility(View.INVISIBLE);
			// Message 9 is queued for 20 seconds after the panels are shown.
			mHandler.sendEmptyMessageDelayed(9, 20000L);
		}
	}

	// onscreen text input flow
	final void showTextInput()
	{
		((RadioGroup) findViewById(R.id.bottomGroup)).check(R.id.middleRadio4);
		// Only a non-empty caption reopens the input box and keyboard; with an empty one only the
		// radio selection changes.
		if (mCaptionInput.getEditableText().toString().length() != 0)
		{
			// The placed caption bitmap is hidden while the raw text is edited, so the two are
			// never shown together.
			mTouchImageView.setVisibility(View.INVISIBLE);
			mCaptionInput.setVisibility(View.VISIBLE);
			mCaptionInput.requestFocus();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	final void onTextInputDone()
	{
		// Ignored until the filter pass is done, while a fade is running, or while the graphic
		// container is on screen.
		if (isFilterOver)
		{
			if (!mInstantImageView.isFadeActive() && findViewById(R.id.graphicContainerLayout).getVisibility() != View.VISIBLE)
			{
				// With the input box open the typed text is turned into a bitmap and the keyboard
				// is hidden; otherwise the bottom menu selection is cleared instead.
				if (mCaptionInput.getVisibility() == View.VISIBLE)
				{
					applyTypedText();
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mCaptionInput.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				else
					clearRadioSelection();
			}
		}
	}

	// social sharing helpers
	final boolean isInstagramInstalled()
	{
		boolean isInstalled;
		try
		{
			// getApplicationInfo throws NameNotFoundException when no package of that name is
			// installed, which is the only way this returns false.
			context.getPackageManager().getApplicationInfo("com.instagram.android", 0);
			isInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			isInstalled = false;
		}
		return isInstalled;
	}

	final void resetShareState()
	{
		PanelAnimator.hideRootPanel();
		releaseEffects();
	}

	int mRandomCaptionTimeToken = 0;
	/**
	 * Queues messages 8 and 7 at once, then a message 17 thirty seconds later carrying a fresh
	 * token as arg1.
	 */
	final void startRandomTimer()
	{
		mHandler.sendEmptyMessage(8);
		mHandler.sendEmptyMessage(7);
		// A number from 0 to 9999; the same value travels in arg1, so the handler can compare it
		// with this field, and stopSaveAndNotify sets the field back to 0.
		mRandomCaptionTimeToken = (int) (Math.random() * 10000.0);
		Message msgRandom = mHandler.obtainMessage(17, mRandomCaptionTimeToken, 0);
		mHandler.sendMessageDelayed(msgRandom, 30000L);
	}

	private void setupSwitchButton()
	{
		// Its initial position comes from PrefrenceActivity.isNotAddFrame, and FrameToggleListener
		// handles changes.
		SlipSwitchButton switchBtn = (SlipSwitchButton) findViewById(R.id.slipBtn);
		switchBtn.setImageResources(R.drawable.edit_slip_pic, R.drawable.edit_slip_pic, R.drawable.edit_slip_background, R.drawable.edit_slip_mask);
		switchBtn.setSwitchState(PrefrenceActivity.isNotAddFrame());
		switchBtn.setOnSwitchListener(new FrameToggleListener(this));
		// layoutViews must run before the rectangles below are read, because it also binds
		// mInstantImageView, mTouchImageView and mCaptionInput used later.
		layoutViews();
		Rect rect = UiLayout.getEditTextRect();
		// Size comes from the edit text rectangle: for a rect of (20, 30, 220, 90) the button
		// becomes 200 by 60.
		switchBtn.setViewSize((rect.right - rect.left), (rect.bottom - rect.top));
		RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams) switchBtn.getLayoutParams();
		// The rect's top and left are used as bottom and right margins, anchoring the switch from
		// the lower right corner.
		switchParams.bottomMargin = rect.top;
		switchParams.rightMargin = rect.left;
		switchParams.height = (rect.bottom - rect.top);
		switchParams.width = (rect.right - rect.left);
		switchBtn.setLayoutParams(switchParams);
		ImageView switchBg = (ImageView) findViewById(R.id.slipChildBtn);
		RelativeLayout.LayoutParams switchBgParams = (RelativeLayout.LayoutParams) switchBg.getLayoutParams();
		Rect editButtonRect = UiLayout.getEditButtonRect();
		// The switch background is placed from the edit button rectangle in the same way.
		switchBgParams.bottomMargin = editButtonRect.top;
		switchBgParams.rightMargin = editButtonRect.left;
		switchBgParams.height = (editButtonRect.bottom - editButtonRect.top);
		switchBgParams.width = (editButtonRect.right - editButtonRect.left);
		switchBg.setLayoutParams(switchBgParams);
	}

	// view initialization chain
	private void initMainViews()
	{
		// PanelAnimator must get its views before anything below can show or hide panels.
		setupCanvasLayers();
		mSensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
		// Registered here and unregistered in onDestroy; readings feed onSensorChanged.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		mInstantShare = new InstantShare();
		mInstantShare.init();
		mMainEditLayout.setOnClickListener(new EditClickListener(this));
		// Listener setup comes before the grids so that taps on the new grids are handled from the
		// start.
		setupRadioListeners();
		setupButtonListeners();
		setupSeekBarListeners();
		// setupFontGallery fills fontList, so it must run before buildColorGrid and before
		// fontList.get(0) below, which would otherwise fail on a null list.
		setupFontGallery();
		buildColorGrid();
		buildStyleGrid();
		mInstantImageView.selectedIndex = 25;
		// The first font in the gallery is the default caption typeface.
		mInstantImageView.typeface = ((FontEntry) fontList.get(0)).font;
		mInstantImageView.refreshLayerBitmaps();
	}

	// filter gallery layout/render pipeline
	final void prepareImageView()
	{
		mInstantImageView.initLayers();
		mInstantImageView.setHandle(mHandler);
		// Resets the saved frame colour to index 0, so buildStyleGrid later marks the first swatch
		// as selected.
		PrefrenceActivity.setFrameColor(0);
		// Queues message 3 after the layers and handler are in place.
		mHandler.sendEmptyMessage(3);
	}

	/**
	 * Progress of the stepwise thumbnail pass: -1 means not started, 0 up to
	 * FilterRegistry.count() - 1 is the next filter to render, and reaching the count means done.
	 */
	private int m_filterInitID = -1;

	/**
	 * Runs one step of the thumbnail pass; any exception abandons the remaining thumbnails and
	 * goes straight to the print image, so isFilterOver still becomes true.
	 */
	final void initFilterGalary_DrawAndThumbNail()
	{
		try
		{
			initFilterGalary_thumb_msg();
		}
		catch (Exception ex)
		{
			TraceLog.log("----", "-------initFilterGalary_thumb_msg----ex=" + ex.toString());
			buildFilterGalaryPrintImage();
			ex.printStackTrace();
		}
	}

	/**
	 * Puts the full-size original back into the GPU view with the chosen filter and marks the
	 * filter pass done. The reveal message goes out only if beginPrinting has already run.
	 */
	private void buildFilterGalaryPrintImage()
	{
		mGpuImageView.setImage(mInstantImageView.getOrgBitmap_draw());
		// pickRandomFilter returns the cached choice, so this matches the filter used for the
		// preview.
		mGpuImageView.setFilter(FilterRegistry.create(pickRandomFilter(), 0));
		isFilterOver = true;
		if (mIsRunning)
			mHandler.sendEmptyMessage(1);
	}

	/**
	 * Renders the chosen filter over the full-size original once and stores the result as the
	 * image view's filtered bitmap.
	 */
	private void applyFilterAndCache()
	{
		// Cleared first so that beginPrinting and onTextInputDone wait while the render is
		// running.
		isFilterOver = false;
		mGpuImageView = (GPUImageView) findViewById(R.id.filterImageView);
		try
		{
			mGpuImageView.setImage(mInstantImageView.getOrgBitmap_draw());
			mGpuImageView.setFilter(FilterRegistry.create(pickRandomFilter(), 0));
			Bitmap filteredPreview = mGpuImageView.getGPUImage().getBitmapWithFilterApplied();
			mInstantImageView.setFilteredBitmap_draw(filteredPreview);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// The finally block still runs after this return, so a failed render still marks the
			// pass done and may post message 1.
			return;
		}
		finally
		{
			// Runs whether or not the render worked, restoring the original image under the chosen
			// filter and setting isFilterOver.
			mGpuImageView.setImage(mInstantImageView.getOrgBitmap_draw());
			mGpuImageView.setFilter(FilterRegistry.create(pickRandomFilter(), 0));
			isFilterOver = true;
			if (mIsRunning)
				mHandler.sendEmptyMessage(1);
		}
	}

	// progress overlay and background save helpers
	final void showProgressDialog()
	{
		// The dialog cannot be cancelled, so it stays until dismissProgressDialog closes it.
		mProgressDialog = new ProgressDialog(this, R.style.CustomLoadDialog);
		mProgressDialog.setProgressStyle(0);
		mProgressDialog.setMessage(context.getString(R.string.saving_image));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		// Message 10 goes out 200 ms after the dialog is shown.
		mHandler.sendEmptyMessageDelayed(10, 200L);
	}

	final void saveEditedImage()
	{
		try
		{
			// On failure a long toast is shown through the shared store's context and the stack
			// trace is printed; nothing is rethrown.
			mInstantImageView.saveImage();
		}
		catch (Exception ex)
		{
			Toast.makeText(TempImageStore.getContext(), getString(R.string.save_failed), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
		}
	}

	final void stopSaveAndNotify()
	{
		// Stops the save service, clears the token and saved flags, then reports failure through
		// the same broadcast action that mOverReceiver listens for.
		context.stopService(new Intent(context, SaveService.class));
		mRandomCaptionTimeToken = 0;
		// With these flags false, exitEditor and the back paths ask for confirmation again.
		InstantImageView.savedToTempA = false;
		InstantImageView.savedToTempB = false;
		InstantImageView.savedToRoot = false;
		Intent failIntent = new Intent(SaveService.saveOverAction);
		failIntent.putExtra(SaveService.saveResultKey, SaveService.resultFail);
		failIntent.putExtra(SaveService.failReasonKey, getString(R.string.system_error));
		sendBroadcast(failIntent);
	}

	static void dismissProgressDialog()
	{
		// Safe to call more than once: the field is cleared after the first dismissal.
		if (mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	final void runInBackground()
	{
		// The runnable runs on a new plain thread, not the UI thread, so it must not touch views
		// directly.
		new Thread(new SoundPlayRunnable(this)).start();
	}

	// transparent bitmap cropping
	private Bitmap trimTransparentRows(Bitmap frame)
	{
		// Crops away fully transparent rows at the top and bottom and keeps the full width.
		// Example: a 100-row bitmap whose first visible pixel is in row 12 and last in row 80
		// gives trimTop 12, trimBottom 81, and a 69-row crop.
		Bitmap result = null;
		if (frame != null)
		{
			int frameWidth = frame.getWidth();
			int frameHeight = frame.getHeight();
			int trimTop = -1;
			int trimBottom = -1;
			int scanY = 0;
			while (true)
			{
				if (scanY >= frameHeight)
					break;
				for (int scanX = 0; scanX < frameWidth; scanX++)
				{
					int pixelColor = frame.getPixel(scanX, scanY);
					// The unsigned shift leaves only the alpha byte, so any pixel with alpha above
					// 0 counts as visible.
					if (pixelColor >>> 24 > 0)
					{
						trimTop = scanY;
						break;
					}
				}
				if (trimTop >= 0)
					break;
				scanY++;
			}
			// Scans upward from the last row; trimBottom is one past the last visible row, so
			// bottom minus top is the height.
			scanY = frameHeight - 1;
			while (true)
			{
				if (scanY < 0)
					break;
				for (int scanX = 0; scanX < frameWidth; scanX++)
				{
					int pixelColor = frame.getPixel(scanX, scanY);
					if (pixelColor >>> 24 > 0)
					{
						trimBottom = scanY + 1;
						break;
					}
				}
				if (trimBottom >= 0)
					break;
				scanY--;
			}
			// A bitmap with no visible pixel returns null and is left unrecycled.
			if (trimTop < 0)
				return result;
			int cropHeight = trimBottom - trimTop;
			if (cropHeight <= 0)
				return result;
			Bitmap cropped = Bitmap.createBitmap(frame, 0, trimTop, frameWidth, (trimBottom - trimTop));
			// createBitmap can return the source itself when the crop covers all of it, so the
			// source is recycled only when a new bitmap was made.
			if (cropped != frame)
				frame.recycle();
			result = cropped;
		}
		else
			result = null;
		return result;
	}

	// filter selection utilities
	public static boolean isFilterOver()
	{
		return isFilterOver;
	}

	/**
	 * The first call picks the filter and caches it in mDesiredFilterIndex, and every later call
	 * returns that cached value. mCurrentFilter is only written on that first pick. Example:
	 * Math.random() 0.473 gives 47, and 47 % 17 (the registry's count) gives 13. In the free
	 * version with an eight-entry speedTable, 13 % 8 gives 5, so the result is speedTable[5].
	 */
	private int pickRandomFilter()
	{
		int r = 0;
		if (mDesiredFilterIndex >= 0)
			r = mDesiredFilterIndex;
		else
		{
			mDesiredFilterIndex = ((int) (Math.random() * 100.0D));
			// Values 0..99 mod the registry's count give every filter index, the lower ones
			// slightly more often.
			mDesiredFilterIndex = (mDesiredFilterIndex % FilterRegistry.count());
			if (PrefrenceActivity.freeVersionFlag)
			{
				mDesiredFilterIndex = (mDesiredFilterIndex % PrefrenceActivity.speedTable.length);
				mDesiredFilterIndex = PrefrenceActivity.speedTable[mDesiredFilterIndex];
			}
			mCurrentFilter = mDesiredFilterIndex;
			r = mDesiredFilterIndex;
		}
		return r;
	}

	/**
	 * Builds the filter adapter on the first call and only moves its selection on later calls; in
	 * both cases it rebinds the grid and its click listener.
	 */
	private void buildFilterGrid()
	{
		if (mFilterAdapter == null)
		{
			List filterThumbnails = new ArrayList();
			if (PrefrenceActivity.freeVersionFlag)
			{
				int index = 0;
				// The free version lists only the filter indices in speedTable, in table order.
				for (int i : PrefrenceActivity.speedTable)
				{
					String filterName = FilterRegistry.create(i, 2).getName();
					// The last free entry is captioned with the more-filters string instead of its
					// filter name.
					if (index == PrefrenceActivity.speedTable.length - 1)
						filterName = getString(R.string.title_more_filters);
					// The entry equal to the chosen filter starts out selected; pickRandomFilter
					// returns the cached choice here, so every entry is compared with the same
					// value.
					if (i == pickRandomFilter())
						filterThumbnails.add(new Thumbnail(i, this, true, filterName, null));
					else
						filterThumbnails.add(new Thumbnail(i, this, false, filterName, null));
					index++;
				}
			}
			else
				for (int i = 0; i < FilterRegistry.count(); i++)
				{
					String filterName = FilterRegistry.create(i, 2).getName();
					if (i == pickRandomFilter())
						filterThumbnails.add(new Thumbnail(i, this, true, filterName, null));
					else
						filterThumbnails.add(new Thumbnail(i, this, false, filterName, null));
				}
			mFilterAdapter = new TitledThumbnailAdapter(this, filterThumbnails);
		}
		else
			mFilterAdapter.selectItem(pickRandomFilter());
		GridView filterGrid = (GridView) findViewById(R.id.rightGallery);
		filterGrid.setAdapter(mFilterAdapter);
		// One column per item keeps all filters in a single row; the grid's width is set in
		// layoutViews to fit them.
		filterGrid.setNumColumns(mFilterAdapter.getCount());
		filterGrid.setOnItemClickListener(new FilterGalleryItemClickListener(this));
	}

	// text styling configuration
	private void buildColorGrid()
	{
		// Also binds the two caption EditTexts and gives both the accent colour at
		// InstantImageView.counter, the same index whose swatch starts selected.
		List colorThumbnails = new ArrayList();
		mDummyText = ((EditText) findViewById(R.id.dummyText));
		mCaptionInput = ((EditText) findViewById(R.id.captionInput));
		mCaptionInput.setGravity(Gravity.CENTER_HORIZONTAL);
		mDummyText.setTypeface(((FontEntry) fontList.get(0)).font);
		mDummyText.setTextColor(UiLayout.getAccentColor(InstantImageView.counter));
		mCaptionInput.setTextColor(UiLayout.getAccentColor(InstantImageView.counter));
		Bitmap swatch = BitmapFactory.decodeResource(getResources(), R.drawable.frame_white);
		for (int paletteIndex = 0; paletteIndex < UiLayout.getAccentCount(); paletteIndex++)
		{
			// Each swatch is a copy of the white frame drawable filled with one accent colour.
			Bitmap copy = TempImageStore.copyWithFill(swatch, UiLayout.getAccentColor(paletteIndex));
			if (paletteIndex == InstantImageView.counter)
				colorThumbnails.add(new Thumbnail(paletteIndex, this, true, null, copy));
			else
				colorThumbnails.add(new Thumbnail(paletteIndex, this, false, null, copy));
		}
		ThumbnailAdapter colorAdapter = new ThumbnailAdapter(this, colorThumbnails);
		GridView colorGrid = (GridView) findViewById(R.id.fourthGallery);
		colorGrid.setAdapter(colorAdapter);
		// One column per colour keeps the swatches in a single row inside the horizontal scroll
		// view.
		colorGrid.setNumColumns(UiLayout.getAccentCount());
		colorGrid.setOnItemClickListener(new TextColorListener(this, colorAdapter));
	}

	// frame styling configuration
	private void buildStyleGrid()
	{
		List frameStyleThumbnails = new ArrayList();
		Bitmap baseSwatch = BitmapFactory.decodeResource(getResources(), R.drawable.frame_white);
		TempImageStore.copyWithFill(baseSwatch, UiLayout.getPaletteColor(0));
		for (int i = 0; i < UiLayout.getPaletteSize(); i++)
		{
			Bitmap copy = TempImageStore.copyWithFill(baseSwatch, UiLayout.getPaletteColor(i));
			// The swatch matching the saved frame colour starts selected.
			if (i == PrefrenceActivity.getFrameColor())
				frameStyleThumbnails.add(new Thumbnail(i, this, true, null, copy));
			else
				frameStyleThumbnails.add(new Thumbnail(i, this, false, null, copy));
		}
		ThumbnailAdapter styleAdapter = new ThumbnailAdapter(this, frameStyleThumbnails);
		GridView styleGrid = (GridView) findViewById(R.id.borderGallery);
		styleGrid.setAdapter(styleAdapter);
		styleGrid.setNumColumns(UiLayout.getPaletteSize());
		styleGrid.setOnItemClickListener(new FrameColorListener(this, styleAdapter));
	}

	/**
	 * Clearing the bottom group leaves no menu checked and brings back the main panels.
	 */
	public void clearRadioSelection()
	{
		((RadioGroup) findViewById(R.id.bottomGroup)).clearCheck();
		PanelAnimator.showMainPanels();
	}

	public void resizeButton(int viewId)
	{
		Button b = (Button) findViewById(viewId);
		RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) b.getLayoutParams());
		Rect lrect = UiLayout.getLogoRect();
		// The two edit undo and redo buttons use the smaller logo rectangle; every other button
		// gets the regular one.
		if (viewId == R.id.editRedoButton || viewId == R.id.editUndoButton)
			lrect = UiLayout.getLogoSmallRect();
		lp.height = lrect.bottom - lrect.top;
		lp.width = lrect.right - lrect.left;
		b.setLayoutParams(lp);
	}

	public void releaseEffects()
	{
		PanelAnimator.showMainPanels();
	}

	// screen geometry
	public void layoutForScreen()
	{
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the real pixel size of the display; UiLayout computes its rectangles from it.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;
		float density = dm.density;
		int screenWidth = (int) (mScreenWidth / density);
		int screenHeight = (int) (mScreenHeight / density);
		// Must come before any UiLayout rect getter in this class.
		UiLayout.initScreenSize(mScreenWidth, mScreenHeight);
		ImageView cpreImageView = (ImageView) findViewById(R.id.cameraPreviewLayout);
		FrameLayout.LayoutParams clp = ((FrameLayout.LayoutParams) cpreImageView.getLayoutParams());
		Rect icrect = UiLayout.getCameraPreviewRect();
		clp.height = icrect.bottom - icrect.top;
		clp.width = icrect.right - icrect.left;
		cpreImageView.setLayoutParams(clp);
	}

	/**
	 * Binds the image, touch and caption views and sizes nearly every control from a UiLayout
	 * rectangle; height and width are always right minus left and bottom minus top.
	 */
	public void layoutViews()
	{
		mInstantImageView = ((InstantImageView) findViewById(R.id.instantImageView));
		mInstantImageView.setParentActivity(this);
		// ActionUpTouchListener receives touches on the main image.
		mInstantImageView.setOnTouchListener(new ActionUpTouchListener(this));
		mTouchImageView = ((TouchImageView) findViewById(R.id.timage));
		{
			RelativeLayout topbar = (RelativeLayout) findViewById(R.id.graphicContainerLayout);
			RelativeLayout.LayoutParams rect = ((RelativeLayout.LayoutParams) topbar.getLayoutParams());
			Rect icrect = UiLayout.getTopBarRect();
			rect.width = icrect.right - icrect.left;
			rect.height = icrect.bottom - icrect.top;
			topbar.setLayoutParams(rect);
		}
		{
			RelativeLayout topbar = (RelativeLayout) findViewById(R.id.fullScreenLayout);
			RelativeLayout.LayoutParams rect = ((RelativeLayout.LayoutParams) topbar.getLayoutParams());
			Rect icrect = UiLayout.getTopBarRect();
			rect.width = icrect.right - icrect.left;
			rect.height = icrect.bottom - icrect.top;
			topbar.setLayoutParams(rect);
			topbar.setOnTouchListener(new CenterTapTouchListener(this));
		}
		{
			RelativeLayout subbar = (RelativeLayout) findViewById(R.id.secondPanelLayout);
			RelativeLayout.LayoutParams rect = ((RelativeLayout.LayoutParams) subbar.getLayoutParams());
			Rect icrect = UiLayout.getSubBarRect();
			rect.height = icrect.bottom - icrect.top;
			subbar.setLayoutParams(rect);
		}
		{
			RelativeLayout bottombar = (RelativeLayout) findViewById(R.id.bottomBar);
			RelativeLayout.LayoutParams rect = ((RelativeLayout.LayoutParams) bottombar.getLayoutParams());
			Rect icrect = UiLayout.getDoubleBarRect();
			rect.height = icrect.bottom - icrect.top;
			bottombar.setLayoutParams(rect);
			bottombar.setOnTouchListener(new ConsumeTouchListener(this));
			// the style bar shares the bottom bar's layout params
			RelativeLayout styleBottomBar = (RelativeLayout) findViewById(R.id.styleBottomBar);
			// Views given the same params object share it, so a later change to these params
			// affects both bars.
			styleBottomBar.setLayoutParams(rect);
			styleBottomBar.setOnTouchListener(new SwallowTouchListener(this));
		}
		Button logobtn = (Button) findViewById(R.id.logoThumbnail);
		RelativeLayout.LayoutParams llp = ((RelativeLayout.LayoutParams) logobtn.getLayoutParams());
		Rect rect = UiLayout.getBadgeRect();
		llp.height = rect.bottom - rect.top;
		llp.width = rect.right - rect.left;
		logobtn.setLayoutParams(llp);
		logobtn = (Button) findViewById(R.id.styleTipsButton);
		llp = ((RelativeLayout.LayoutParams) logobtn.getLayoutParams());
		rect = UiLayout.getBadgeRect();
		llp.height = rect.bottom - rect.top;
		llp.width = rect.right - rect.left;
		logobtn.setLayoutParams(llp);
		logobtn = (Button) findViewById(R.id.fontTipsButton);
		llp = ((RelativeLayout.LayoutParams) logobtn.getLayoutParams());
		rect = UiLayout.getBadgeRect();
		llp.height = rect.bottom - rect.top;
		llp.width = rect.right - rect.left;
		logobtn.setLayoutParams(llp);
		RelativeLayout cameraContainer = (RelativeLayout) findViewById(R.id.cameraContainerLayout);
		FrameLayout.LayoutParams allp = ((FrameLayout.LayoutParams) cameraContainer.getLayoutParams());
		Rect rect2 = UiLayout.getSeekBarRect();
		allp.width = rect2.right - rect2.left;
		cameraContainer.setLayoutParams(allp);
		ImageView frameSprite = (ImageView) findViewById(R.id.rotationImageView);
		RelativeLayout.LayoutParams spriteParams = ((RelativeLayout.LayoutParams) frameSprite.getLayoutParams());
		rect = UiLayout.getBannerLargeRect();
		spriteParams.height = rect.bottom - rect.top;
		spriteParams.width = rect.right - rect.left;
		frameSprite.setLayoutParams(spriteParams);
		RelativeLayout arrowLayout = (RelativeLayout) findViewById(R.id.arrowsLayout);
		RelativeLayout.LayoutParams rrlp = ((RelativeLayout.LayoutParams) arrowLayout.getLayoutParams());
		Rect rect5 = UiLayout.getSideLabelRect();
		rrlp.leftMargin = rect5.left;
		rrlp.topMargin = rect5.top;
		arrowLayout.setLayoutParams(rrlp);
		resizeButton(R.id.printButton);
		resizeButton(R.id.undoButton);
		resizeButton(R.id.redoButton);
		resizeButton(R.id.shareButton);
		resizeButton(R.id.homeButton);
		resizeButton(R.id.backButton);
		resizeButton(R.id.editSaveButton);
		resizeButton(R.id.editSendButton);
		resizeButton(R.id.editUndoButton);
		resizeButton(R.id.editRedoButton);
		RelativeLayout editimageLayout = (RelativeLayout) findViewById(R.id.editLayout);
		RelativeLayout.LayoutParams editlp = ((RelativeLayout.LayoutParams) editimageLayout.getLayoutParams());
		Rect rect3 = UiLayout.getEditMovableRect();
		editlp.leftMargin = rect3.left;
		editlp.topMargin = rect3.top;
		editlp.height = rect3.bottom - rect3.top;
		editlp.width = rect3.right - rect3.left;
		editimageLayout.setLayoutParams(editlp);
		RelativeLayout topimagelayout = (RelativeLayout) findViewById(R.id.imagelayoutLayout);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) topimagelayout.getLayoutParams();
		Rect rect6 = UiLayout.getEditMovableInsideRect();
		rlp.leftMargin = rect6.left;
		rlp.topMargin = rect6.top;
		rlp.height = rect6.bottom - rect6.top;
		rlp.width = rect6.right - rect6.left;
		topimagelayout.setLayoutParams(rlp);
		// The image view and the touch layer both get the inner edit rectangle's size; the touch
		// layer also gets the outer layout's offset so its coordinates match the picture.
		InstantImageView.setDisplaySize(rlp.width, rlp.height);
		mTouchImageView.setup(mHandler, null, rlp.width, rlp.height, editlp.leftMargin, editlp.topMargin);
		mCaptionInput = ((EditText) findViewById(R.id.captionInput));
		RelativeLayout.LayoutParams edilp = ((RelativeLayout.LayoutParams) mCaptionInput.getLayoutParams());
		Rect rect7 = UiLayout.getEditInnerRect();
		edilp.leftMargin = rect7.left;
		edilp.topMargin = rect7.top;
		edilp.height = rect7.bottom - rect7.top;
		edilp.width = rect7.right - rect7.left;
		mCaptionInput.setLayoutParams(edilp);
		// The caption's own margins become the touch layer's global offset.
		TouchImageView.setOffset(edilp.leftMargin, edilp.topMargin);
		SeekBar sb = (SeekBar) findViewById(R.id.topSeekbar);
		RelativeLayout.LayoutParams sblp = (RelativeLayout.LayoutParams) sb.getLayoutParams();
		Rect rect8 = UiLayout.getEditBarRect();
		sblp.leftMargin = rect8.left;
		sblp.topMargin = rect8.top;
		sblp.width = rect8.right - rect8.left;
		sblp.height = rect8.bottom - rect8.top;
		sb.setLayoutParams(sblp);
		Bitmap b = TempImageStore.loadRawBitmap(R.drawable.edit_seekbar_button);
		// Scales the thumb to the seek bar's height and keeps its aspect ratio: a 60 by 40 bitmap
		// on a 30 pixel bar becomes 45 by 30. Multiplying before dividing avoids integer
		// truncation of the ratio.
		Bitmap sBtn = Bitmap.createScaledBitmap(b, (b.getWidth() * sblp.height / b.getHeight()), sblp.height, true);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		sb = (SeekBar) findViewById(R.id.topSeekbar_text);
		sb.setLayoutParams(sblp);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		sb = (SeekBar) findViewById(R.id.borderSeekbar);
		sb.setLayoutParams(sblp);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		// Only the border seek bar starts from a saved value, the matte alpha preference.
		sb.setProgress(PrefrenceActivity.getMatteAlpha());
		sb = (SeekBar) findViewById(R.id.borderSeekbar_rotate);
		sb.setLayoutParams(sblp);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		sb = (SeekBar) findViewById(R.id.rightSeekbar_Tilt);
		sb.setLayoutParams(sblp);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		sb = (SeekBar) findViewById(R.id.rightSeekbar_LeanRight);
		sb.setLayoutParams(sblp);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		HorizontalScrollView hScrollView = (HorizontalScrollView) findViewById(R.id.Scroll_text_color);
		RelativeLayout.LayoutParams rlp3 = (RelativeLayout.LayoutParams) hScrollView.getLayoutParams();
		Rect rect9 = UiLayout.getTopPaddingRect();
		rlp3.topMargin = rect9.top;
		hScrollView.setLayoutParams(rlp3);
		findViewById(R.id.font_container).setLayoutParams(rlp3);
		ViewFlipper vFlipper = (ViewFlipper) findViewById(R.id.font_flipper);
		RelativeLayout.LayoutParams rlp4 = (RelativeLayout.LayoutParams) vFlipper.getLayoutParams();
		Rect rect10 = UiLayout.getTitleRect();
		rlp4.topMargin = rect10.top;
		vFlipper.setLayoutParams(rlp4);
		RadioGroup rg = (RadioGroup) findViewById(R.id.topGroup);
		RelativeLayout.LayoutParams rlp5 = (RelativeLayout.LayoutParams) rg.getLayoutParams();
		Rect rect11 = UiLayout.getStatusBarRect();
		rlp5.topMargin = rect11.top;
		rg.setLayoutParams(rlp5);
		sb = (SeekBar) findViewById(R.id.sideSeekbar);
		RelativeLayout.LayoutParams rlp6 = (RelativeLayout.LayoutParams) sb.getLayoutParams();
		Rect rect12 = UiLayout.getToolbarRect();
		rlp6.leftMargin = rect12.left;
		rlp6.topMargin = rect12.top;
		rlp6.height = rect12.bottom - rect12.top;
		rlp6.width = rect12.right - rect12.left;
		sb.setLayoutParams(rlp6);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		sb = (SeekBar) findViewById(R.id.borderSeekbarSide);
		sb.setLayoutParams(rlp6);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		sb = (SeekBar) findViewById(R.id.fangdaSeeker);
		sb.setLayoutParams(rlp6);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		sb = (SeekBar) findViewById(R.id.qingxieSeeker);
		sb.setLayoutParams(rlp6);
		sb.setThumb(new BitmapDrawable(getResources(), sBtn));
		rg = (RadioGroup) findViewById(R.id.fontPanelLayout);
		RelativeLayout.LayoutParams rlp7 = (RelativeLayout.LayoutParams) rg.getLayoutParams();
		Rect rect13 = UiLayout.getControlBarRect();
		rlp7.width = rect13.right - rect13.left;
		rlp7.height = rect13.bottom - rect13.top;
		rg.setLayoutParams(rlp7);
		findViewById(R.id.borderPanelLayout).setLayoutParams(rlp7);
		ImageView iv = (ImageView) findViewById(R.id.pallet);
		RelativeLayout.LayoutParams rlp8 = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		Rect rect14 = UiLayout.getWideBarRect();
		rlp8.height = rect14.bottom - rect14.top;
		rlp8.width = rect14.right - rect14.left;
		iv.setLayoutParams(rlp8);
		iv.setOnTouchListener(new PassiveTouchListener(this));
		iv = (ImageView) findViewById(R.id.pallet2);
		iv.setLayoutParams(rlp8);
		iv.setOnTouchListener(new IdleTouchListener(this));
		RadioButton rb1 = (RadioButton) findViewById(R.id.sub_menu_align_btn);
		RadioGroup.LayoutParams radiorlp = (RadioGroup.LayoutParams) rb1.getLayoutParams();
		Rect rect15 = UiLayout.getLeftButtonRect();
		radiorlp.topMargin = rect15.top;
		radiorlp.leftMargin = rect15.left;
		radiorlp.width = (rect15.right - rect15.left);
		// Square buttons: height is copied from width, not taken from the rectangle's height.
		radiorlp.height = radiorlp.width;
		rb1.setLayoutParams(radiorlp);
		findViewById(R.id.radio_style_a).setLayoutParams(radiorlp);
		// Set after two buttons already hold this params object, so they pick up the bottom margin
		// as well.
		radiorlp.bottomMargin = rect15.top;
		rb1 = (RadioButton) findViewById(R.id.leftRadio3);
		rb1.setLayoutParams(radiorlp);
		rb1.setOnTouchListener(new FirstRadioTouchListener(this));
		rb1 = (RadioButton) findViewById(R.id.sub_menu_font_size_btn);
		radiorlp = (RadioGroup.LayoutParams) rb1.getLayoutParams();
		rect15 = UiLayout.getMiddleButtonRect();
		radiorlp.topMargin = rect15.top;
		radiorlp.leftMargin = rect15.left;
		radiorlp.width = (rect15.right - rect15.left);
		radiorlp.height = radiorlp.width;
		rb1.setLayoutParams(radiorlp);
		findViewById(R.id.radio_style_b).setLayoutParams(radiorlp);
		findViewById(R.id.sub_menu_color_btn).setLayoutParams(radiorlp);
		findViewById(R.id.radio_style_c).setLayoutParams(radiorlp);
		rb1 = (RadioButton) findViewById(R.id.middleRadio3);
		rb1.setLayoutParams(radiorlp);
		rb1.setOnTouchListener(new SecondRadioTouchListener(this));
		rb1 = (RadioButton) findViewById(R.id.middleRadio4);
		rb1.setLayoutParams(radiorlp);
		rb1.setOnTouchListener(new ThirdRadioTouchListener(this));
		rb1 = (RadioButton) findViewById(R.id.middleRadio5);
		rb1.setLayoutParams(radiorlp);
		rb1.setOnTouchListener(new FourthRadioTouchListener(this));
		rb1 = (RadioButton) findViewById(R.id.sub_menu_text_font_btn);
		radiorlp = (RadioGroup.LayoutParams) rb1.getLayoutParams();
		rect15 = UiLayout.getRightButtonRect();
		radiorlp.topMargin = rect15.top;
		radiorlp.leftMargin = rect15.left;
		radiorlp.width = (rect15.right - rect15.left);
		radiorlp.height = radiorlp.width;
		rb1.setLayoutParams(radiorlp);
		findViewById(R.id.radio_style_d).setLayoutParams(radiorlp);
		findViewById(R.id.radio_style_e).setLayoutParams(radiorlp);
		rb1 = (RadioButton) findViewById(R.id.bbbb);
		radiorlp = (RadioGroup.LayoutParams) rb1.getLayoutParams();
		Rect tinyButtonRect = UiLayout.getTinyButtonRect();
		radiorlp.width = tinyButtonRect.right - tinyButtonRect.left;
		radiorlp.height = tinyButtonRect.bottom - tinyButtonRect.top;
		rb1.setLayoutParams(radiorlp);
		findViewById(R.id.bbbr1).setLayoutParams(radiorlp);
		findViewById(R.id.bbbr2).setLayoutParams(radiorlp);
		findViewById(R.id.bbbr3).setLayoutParams(radiorlp);
		Button bb1 = (Button) findViewById(R.id.shareButton1);
		RelativeLayout.LayoutParams brlp = (RelativeLayout.LayoutParams) bb1.getLayoutParams();
		Rect rect17 = UiLayout.getLeftButtonRect();
		brlp.bottomMargin = rect17.top;
		brlp.rightMargin = rect17.left;
		brlp.width = (rect17.right - rect17.left);
		brlp.height = brlp.width;
		bb1.setLayoutParams(brlp);
		RadioGroup bottomGroup = (RadioGroup) findViewById(R.id.bottomGroup);
		RelativeLayout.LayoutParams ylp = (RelativeLayout.LayoutParams) bottomGroup.getLayoutParams();
		ylp.bottomMargin = UiLayout.getLeftButtonRect().top;
		bottomGroup.setLayoutParams(ylp);
		rb1 = (RadioButton) findViewById(R.id.styleFivePoint);
		RadioGroup.LayoutParams gplp = (RadioGroup.LayoutParams) rb1.getLayoutParams();
		Rect rect16 = UiLayout.getDotRect();
		gplp.leftMargin = rect16.left;
		gplp.width = rect16.right - rect16.left;
		gplp.height = rect16.bottom - rect16.top;
		rb1.setLayoutParams(gplp);
		rb1 = (RadioButton) findViewById(R.id.styleFivePointRight);
		gplp = (RadioGroup.LayoutParams) rb1.getLayoutParams();
		Rect dotRightRect = UiLayout.getDotRightRect();
		gplp.leftMargin = dotRightRect.left;
		gplp.width = dotRightRect.right - dotRightRect.left;
		gplp.height = dotRightRect.bottom - dotRightRect.top;
		rb1.setLayoutParams(gplp);
		findViewById(R.id.styleFivePointRightRight).setLayoutParams(gplp);
		frameSprite = (ImageView) findViewById(R.id.topBand);
		spriteParams = (RelativeLayout.LayoutParams) frameSprite.getLayoutParams();
		rect = UiLayout.getTopBandRect();
		spriteParams.topMargin = rect.top;
		spriteParams.height = rect.bottom - rect.top;
		spriteParams.width = rect.right - rect.left;
		frameSprite.setLayoutParams(spriteParams);
		frameSprite = (ImageView) findViewById(R.id.overframe_image_left1);
		spriteParams = (RelativeLayout.LayoutParams) frameSprite.getLayoutParams();
		Rect frect = UiLayout.getIndicatorRect();
		spriteParams.leftMargin = frect.left;
		spriteParams.topMargin = frect.top;
		spriteParams.height = frect.bottom - frect.top;
		spriteParams.width = frect.right - frect.left;
		frameSprite.setLayoutParams(spriteParams);
		findViewById(R.id.overframe_image_left2).setLayoutParams(spriteParams);
		findViewById(R.id.camera_arrow_left1).setLayoutParams(spriteParams);
		findViewById(R.id.camera_arrow_left2).setLayoutParams(spriteParams);
		findViewById(R.id.camera_arrow_left3).setLayoutParams(spriteParams);
		findViewById(R.id.camera_arrow_left4).setLayoutParams(spriteParams);
		// Reuses the first right-hand indicator's params and mirrors the left side, turning the
		// rect's left into a right margin.
		spriteParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.overframe_image_right1)).getLayoutParams();
		frect = UiLayout.getIndicatorRect();
		spriteParams.height = frect.bottom - frect.top;
		spriteParams.width = frect.right - frect.left;
		spriteParams.rightMargin = frect.left;
		spriteParams.topMargin = frect.top;
		findViewById(R.id.overframe_image_right2).setLayoutParams(spriteParams);
		findViewById(R.id.camera_arrow_right1).setLayoutParams(spriteParams);
		findViewById(R.id.camera_arrow_right2).setLayoutParams(spriteParams);
		findViewById(R.id.camera_arrow_right3).setLayoutParams(spriteParams);
		findViewById(R.id.camera_arrow_right4).setLayoutParams(spriteParams);
		GridView gv = (GridView) findViewById(R.id.borderGallery);
		FrameLayout.LayoutParams fllp = (FrameLayout.LayoutParams) gv.getLayoutParams();
		Rect smallIconRect = UiLayout.getSmallIconRect();
		int icsize0 = (smallIconRect.right - smallIconRect.left);
		// Width fits every palette swatch side by side: 12 swatches at 40 pixels gives 480.
		fllp.width = UiLayout.getPaletteSize() * icsize0;
		gv.setLayoutParams(fllp);
		gv = (GridView) findViewById(R.id.fourthGallery);
		fllp = (FrameLayout.LayoutParams) gv.getLayoutParams();
		fllp.width = icsize0 * UiLayout.getAccentCount();
		gv.setLayoutParams(fllp);
		gv = (GridView) findViewById(R.id.rightGallery);
		fllp = (FrameLayout.LayoutParams) gv.getLayoutParams();
		Rect irect = UiLayout.getIconRect();
		int icsize2 = (irect.right - irect.left);
		if (PrefrenceActivity.freeVersionFlag)
			fllp.width = (int) (icsize2 * PrefrenceActivity.speedTable.length * 1.2F);
		else
			fllp.width = (int) (icsize2 * FilterRegistry.count() * 1.2F);
		gv.setLayoutParams(fllp);
	}

	public int getSelectedFilter()
	{
		// Returns -1 until a filter has been picked.
		return mCurrentFilter;
	}

	public void setupCanvasLayers()
	{
		mMainEditLayout = ((RelativeLayout) findViewById(R.id.cameraContainerLayout));
		PanelAnimator.setRootView(mMainEditLayout);
		PanelAnimator.setFirstView(findViewById(R.id.fullScreenLayout));
		PanelAnimator.setMenuViews(findViewById(R.id.graphicContainerLayout), findViewById(R.id.slipChildBtn));
		PanelAnimator.setThirdView(findViewById(R.id.secondPanelLayout));
		PanelAnimator.setFourthView(findViewById(R.id.submenu_container_text));
		PanelAnimator.setFifthView(findViewById(R.id.borderPanelLayout4Marx));
		PanelAnimator.setSixthView(findViewById(R.id.bottomBar));
		// Offsets are computed from the views registered above, so it must be the last call.
		PanelAnimator.computeSlideOffsets();
	}

	/**
	 * Turns the typed caption into a bitmap and hands it to the touch layer to be moved; nothing
	 * happens unless the input box or touch layer is visible, but a render is always requested.
	 */
	public void applyTypedText()
	{
		if (mCaptionInput.getVisibility() == View.VISIBLE || mTouchImageView.getVisibility() == View.VISIBLE)
		{
			// Any caption change means the current image has not been saved yet.
			InstantImageView.savedToTempA = false;
			InstantImageView.savedToTempB = false;
			InstantImageView.savedToRoot = false;
			// An empty caption removes the placed text and marks the next placement as a first
			// one.
			if (mCaptionInput.getEditableText().length() == 0)
			{
				mTouchImageView.setVisibility(View.INVISIBLE);
				mCaptionInput.setVisibility(View.INVISIBLE);
				mTouchImageView.reset();
				mPendingFontTask = true;
				return;
			}
			mDummyText.requestLayout();
			mDummyText.setCursorVisible(false);
			mDummyText.setVisibility(View.VISIBLE);
			// Adds a leading newline and a space at each line's start and end, so "hi\nyou"
			// becomes "\n hi \n you ", keeping glyph edges inside the captured area.
			String paddedText = "\n " + mCaptionInput.getText().toString().replace("\n", " \n ") + " ";
			mDummyText.setText(paddedText);
			// The hidden dummy view is shown just long enough to be captured with the caption's
			// font and colour.
			Bitmap feedBack = TempImageStore.captureView(mDummyText);
			mDummyText.setVisibility(View.INVISIBLE);
			Bitmap trimmedBitmap = trimTransparentRows(feedBack);
			// A capture with no visible pixel is treated like empty text.
			if (trimmedBitmap == null)
			{
				mTouchImageView.setVisibility(View.INVISIBLE);
				mCaptionInput.setVisibility(View.INVISIBLE);
				mTouchImageView.reset();
				mPendingFontTask = true;
				return;
			}
			mTouchImageView.setBitmap(trimmedBitmap, this.mPendingFontTask, 0);
			mPendingFontTask = false;
			mTouchImageView.setVisibility(View.VISIBLE);
			mCaptionInput.setVisibility(View.INVISIBLE);
		}
		mInstantImageView.requestRender();
	}

	public void startFade()
	{
		// Shows the rotation image, starts the image fade and passes the swipe layout to
		// PanelAnimator for its delayed show.
		findViewById(R.id.rotationImageView).setVisibility(View.VISIBLE);
		mInstantImageView.beginFade();
		mInstantImageView.requestRender();
		mSwipeLayout = ((RelativeLayout) findViewById(R.id.editLayout));
		PanelAnimator.setHeaderView(mSwipeLayout);
		PanelAnimator.scheduleDelayedShow();
		mHandler.sendEmptyMessageDelayed(16, 500L);
		// Message 5 waits for the whole panel animation plus one extra second.
		mHandler.sendEmptyMessageDelayed(5, PanelAnimator.getTotalDelay() + 1000L);
	}

	/**
	 * Order matters: the filter grid and cached filtered bitmap exist before the fade reset and
	 * initMainViews use them.
	 */
	public void beginToFade()
	{
		TraceLog.log("----", "----- beginToFade()-------");
		refreshFilterUi();
		mInstantImageView.resetFade();
		initMainViews();
	}

	public void onPrintFinished()
	{
		TraceLog.log("----", "-----printIsOver-------");
		findViewById(R.id.topBand).setVisibility(View.VISIBLE);
		try
		{
			TraceLog.log("----", "-----before -----mInstantImageView.preDealOrgBitmap_A()--");
			// If preprocessing throws, the activity finishes instead of showing a half-built
			// image.
			mInstantImageView.preprocessOrgBitmap();
		}
		catch (Exception ex)
		{
			TraceLog.log("----", "-----printIsOver------ex.printStackTrace()-");
			TraceLog.log("----", "-----printIsOver-------ex=" + ex);
			finish();
			ex.printStackTrace();
		}
	}

	public void setupRadioListeners()
	{
		((RadioGroup) findViewById(R.id.bottomGroup)).setOnCheckedChangeListener(new MainMenuListener(this));
		((RadioGroup) findViewById(R.id.fontPanelLayout)).setOnCheckedChangeListener(new SubMenuListener(this));
		((RadioGroup) findViewById(R.id.borderPanelLayout)).setOnCheckedChangeListener(new StylePanelListener(this));
		((RadioGroup) findViewById(R.id.topGroup)).setOnCheckedChangeListener(new AlignmentListener(this));
		((RadioGroup) findViewById(R.id.bbbr)).setOnCheckedChangeListener(new SeekBarListener(this));
	}

	public void setupFontGallery()
	{
		// fontFiles and fontNames are parallel arrays: entry i of one names the asset for entry i
		// of the other, and sortIndex keeps that position.
		String[] fontFiles = {"fonts/Andrew.ttf", "fonts/CutiePop.ttf", "fonts/Jellyka_CuttyCupcakes.ttf",
				"fonts/JennaSue.ttf", "fonts/KingCool.ttf", "fonts/mtmasm.ttf", "fonts/styl.ttf",
				"fonts/SweetiePie.ttf", "fonts/ThrowMyHandsUpintheAir.ttf", "fonts/where_stars.ttf"};
		String[] fontNames = {"AndrewScript_1.6", "Cutie Pop", "Jellyka CuttyCupcakes", "Jenna Sue", "king cooL KC",
				"MT Matto Script", "Stylograph", "Sweetie Pie", "Throw My Hands Up in the Air",
				"where stars shine the brightest"};
		fontList = new ArrayList();
		fontFlipper = (ViewFlipper) findViewById(R.id.font_flipper);
		for (int i = 0; i < fontFiles.length; i++)
		{
			FontEntry fe = new FontEntry(this);
			fe.sortIndex = i;
			fe.fontName = fontNames[i];
			fe.font = Typeface.createFromAsset(getAssets(), fontFiles[i]);
			fontList.add(fe);
			TextView testView = new TextView(this);
			testView.setText(fontNames[i]);
			testView.setTypeface(((FontEntry) fontList.get(i)).font);
			testView.setGravity(Gravity.CENTER_HORIZONTAL);
			// Some samples get their own text size: entry 8 uses 18, entry 9 uses 40, the rest 25.
			if (i == 8)
				testView.setTextSize(18);
			else if (i == 9)
				testView.setTextSize(40);
			else
				testView.setTextSize(25);
			testView.setTextColor(-623060);
			FrameLayout.LayoutParams fontParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Entries 1 and 4 take the subtitle margin, entries 6, 8 and 9 keep no top margin, and
			// the rest use the standard top margin.
			if (i == 1 || i == 4)
				fontParams.topMargin = UiLayout.getSubTitleRect().top;
			else if (i == 6 || i == 8 || i == 9)
			{
			}
			else
				fontParams.topMargin = UiLayout.getTopMarginRect().top;
			fontFlipper.addView(testView, fontParams);
		}
		fontFlipper.setOnTouchListener(new CanvasTouchListener(this));
		// Touches on the flipper go to CanvasTouchListener, and page swipes to
		// PageSwipeGestureListener.
		gestureDetector = new GestureDetector(new PageSwipeGestureListener(this));
	}

	public void setupSeekBarListeners()
	{
		// A single listener serves all ten seek bars and tells them apart by the bar it is passed.
		EditSeekBarListener lsb = new EditSeekBarListener(this);
		int[] seekBarIds = {R.id.topSeekbar, R.id.topSeekbar_text, R.id.borderSeekbar, R.id.borderSeekbar_rotate,
				R.id.rightSeekbar_LeanRight, R.id.rightSeekbar_Tilt, R.id.sideSeekbar, R.id.borderSeekbarSide,
				R.id.fangdaSeeker, R.id.qingxieSeeker};
		for (int id : seekBarIds)
			((SeekBar) findViewById(id)).setOnSeekBarChangeListener(lsb);
	}

	public void setupButtonListeners()
	{
		// One click listener is shared by all the listed buttons and tells them apart by view.
		ShareMenuClickListener btnl = new ShareMenuClickListener(this);
		int[] buttonIds = {R.id.logoThumbnail, R.id.styleTipsButton, R.id.fontTipsButton, R.id.printButton,
				R.id.share_save_sdcard, R.id.share_instagram, R.id.share_email, R.id.tnd_send_done,
				R.id.lay_action_save, R.id.lay_action_share,
				R.id.undoButton, R.id.redoButton, R.id.shareButton, R.id.homeButton, R.id.backButton,
				R.id.editSaveButton, R.id.editSendButton, R.id.editUndoButton, R.id.editRedoButton, R.id.shareButton1};
		for (int id : buttonIds)
		{
			Button bn = (Button) findViewById(id);
			bn.setOnClickListener(btnl);
		}
	}

	public void runSecondaryTask()
	{
		// The task runs on a new plain thread, off the UI thread.
		new Thread(new ActivityTaskRunnable(this)).start();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	/**
	 * Created with the activity before onCreate, so delayed messages can be queued from any
	 * lifecycle callback.
	 */
	public Handler mHandler = new EditHandler(this);
	/**
	 * Registered in onCreate before the context check and unregistered in onDestroy, so the two
	 * calls always pair up.
	 */
	private BroadcastReceiver mOverReceiver = new SaveResultReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_edit);
		// The activity cannot work without the shared store's context and finishes at once when it
		// is null.
		context = TempImageStore.getContext();
		IntentFilter saveOverFilter = new IntentFilter(SaveService.saveOverAction);
		registerReceiver(mOverReceiver, saveOverFilter);
		if (context == null)
		{
			Log.d("----", "-----MainEditActivity--onCreate()---finish()-");
			finish();
		}
		else
		{
			layoutForScreen();
			// setupSwitchButton also runs layoutViews, so all view sizing happens here.
			setupSwitchButton();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Each resource is released only if it was created, since onCreate may have finished
		// early.
		if (mSensorManager != null)
		{
			mSensorManager.unregisterListener(this);
			mSensorManager = null;
		}
		if (mInstantImageView != null)
			mInstantImageView.releaseResources();
		mInstantImageView = null;
		mGpuImageView = null;
		if (mTouchImageView != null)
			mTouchImageView.reset();
		mTouchImageView = null;
		if (mFilterAdapter != null)
			mFilterAdapter.recycleItems();
		mFilterAdapter = null;
		unregisterReceiver(mOverReceiver);
		if (mMediaPlayer != null)
		{
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		// After the views are released, the original image and the temp folder are deleted.
		TempImageStore.deleteOriginal();
		deleteTempFiles();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is always consumed, but it leaves the editor only after beginPrinting has
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mIsRunning)
				exitEditor();
			return true;
		}
		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		System.gc();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (mIsFirstTime)
		{
			// Queued once, 100 ms after the first resume, when the layout should have been through
			// a pass.
			mHandler.sendEmptyMessageDelayed(6, 100L);
			mIsFirstTime = false;
		}
		obtainWakeLock();
		System.gc();
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		// Any axis above 15 m/s² counts as a shake; at rest gravity gives about 9.8 on one axis,
		// so a reading of (3, 16.2, 9.8) triggers a fade step and (0, 9.8, 0) does not.
		if (sensorType == Sensor.TYPE_ACCELEROMETER
				&& (Math.abs(values[0]) > 15.0F || Math.abs(values[1]) > 15.0F || Math.abs(values[2]) > 15.0F))
			mInstantImageView.decreaseFade();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		System.gc();
	}

	List<FontEntry> fontList;
	int tickCount = 0;

	/**
	 * One step per call, moved on by message 19. The first step renders the full-size filtered
	 * image and switches the GPU view to the thumbnail source; each later step renders the
	 * thumbnail for filter m_filterInitID into the adapter; once every index has been visited the
	 * print image is built.
	 */
	public void initFilterGalary_thumb_msg()
	{
		TraceLog.log("----", "-----initFilterGalary_thumb_msg_do-------------filterInitID=" + m_filterInitID);
		if (m_filterInitID == -1)
		{
			isFilterOver = false;
			mGpuImageView = (GPUImageView) findViewById(R.id.filterImageView);
			mGpuImageView.setImage(mInstantImageView.getOrgBitmap_draw());
			mGpuImageView.setFilter(FilterRegistry.create(pickRandomFilter(), 0));
			TraceLog.log("----", "-----initFilterGalary_thumb_msg_do----name=" + FilterRegistry.create(pickRandomFilter(), 2).getName());
			Bitmap filteredPreview = mGpuImageView.getGPUImage().getBitmapWithFilterApplied();
			mInstantImageView.setFilteredBitmap_draw(filteredPreview);
			TraceLog.log("----", "-----initFilterGalary_thumb_msg_do----after getBitmap");
			mGpuImageView.setImage(mInstantImageView.getOrgBitmap_thumb());
			// From here on the GPU view holds the thumbnail-sized original, so each step below
			// filters only the small image.
			m_filterInitID++;
			mHandler.sendEmptyMessageDelayed(19, 10L);
		}
		else if (m_filterInitID >= 0)
		{
			if (m_filterInitID < FilterRegistry.count())
			{
				mGpuImageView.setFilter(FilterRegistry.create(m_filterInitID, 2));
				Bitmap filterThumb = mGpuImageView.getGPUImage().getBitmapWithFilterApplied();
				Bitmap oldThumb = mFilterAdapter.getThumbnail(m_filterInitID).bitmap;
				// The previous thumbnail bitmap is recycled before being replaced, unless it is
				// missing or already recycled.
				if (oldThumb != null && !oldThumb.isRecycled())
					oldThumb.recycle();
				mFilterAdapter.getThumbnail(m_filterInitID).setBitmap(filterThumb);
				mFilterAdapter.notifyDataSetChanged();
				m_filterInitID++;
				// After the increment, the next step waits 800 ms before index 10, 14 or 16, 2000
				// ms before 8 or 9, and 10 ms otherwise.
				if (m_filterInitID == 14 || m_filterInitID == 10 || m_filterInitID == 16)
				{
					FilterRegistry.create(m_filterInitID, 2).getName();
					mHandler.sendEmptyMessageDelayed(19, 800L);
				}
				else if (m_filterInitID != 8 && m_filterInitID != 9)
					mHandler.sendEmptyMessageDelayed(19, 10L);
				else
				{
					FilterRegistry.create(m_filterInitID, 2).getName();
					mHandler.sendEmptyMessageDelayed(19, 2000L);
				}
			}
			else
				buildFilterGalaryPrintImage();
		}
	}

	public void refreshFilterUi()
	{
		// The grid must exist before the filtered image is rendered, since both use the same
		// cached filter choice.
		buildFilterGrid();
		applyFilterAndCache();
	}

	protected void goBackToCamera()
	{
		// Leaves without asking only when the image has been saved to the root folder; otherwise a
		// confirm dialog is shown and its positive button's listener carries on.
		if (InstantImageView.savedToRoot)
		{
			Intent i = new Intent(this.context, CameraUIActivity.class);
			startActivity(i);
			finish();
		}
		else
		{
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setMessage(getString(R.string.exit_tips)).setPositiveButton(getString(R.string.OK_btn), new CameraDialogListener(this))
					.setNegativeButton(getString(R.string.Cancel_btn), null).show();
		}
	}

	protected void goBackToGallery()
	{
		if (InstantImageView.savedToRoot)
		{
			Intent i = new Intent(this.context, InstantHomeActivity.class);
			// Sends the home activity a custom action string that opens the gallery.
			i.setAction("com.renlanor.instant.gotogalary");
			startActivity(i);
			finish();
		}
		else
		{
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle(getString(R.string.exit_tip)).setMessage(getString(R.string.exit_tips)).setPositiveButton(getString(R.string.OK_btn), new GalleryDialogListener(this))
					.setNegativeButton(getString(R.string.Cancel_btn), null).show();
		}
	}

	protected void exitEditor()
	{
		// Same rule as the other exits: finish directly when saved, otherwise confirm first.
		if (InstantImageView.savedToRoot)
			finish();
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.exit_tip)).setMessage(getString(R.string.exit_tips)).setPositiveButton(getString(R.string.OK_btn), new FinishDialogListener(this))
					.setNegativeButton(getString(R.string.Cancel_btn), null).show();
		}
	}
}
