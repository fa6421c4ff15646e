/*
 * Robolectric tests run MainEditActivity on a red 640x480 photo and work its menus, sliders,
 * galleries, caption tools and exit paths. open builds the activity only after registering a fake
 * accelerometer and a fake microphone, whose loudness the static blowing flag switches, so a test
 * can shake or blow at the developing print. Most tests first wait in developed until the print's
 * fade is over, filtering is done and the second panel shows, and only then act on the controls.
 * The tap, touch and until helpers advance the main looper after acting, so posted work runs.
 * saveSettings stores the settings through the share panel and reloads SettingsStore for reading.
 */
package com.renlanor.instant.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.renlanor.instant.util.SettingsStore;
import com.renlanor.instant.util.TitledThumbnailAdapter;
import jp.co.cyberagent.android.gpuimage.FilterRegistry;

import com.renlanor.instant.R;
import com.renlanor.instant.util.TempImageStore;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTest {
	/**
	 * Volatile because the fake audio source may read it on a recording thread while the test
	 * thread sets it.
	 */
	static volatile boolean blowing;
	MainEditActivity a;
	SensorManager sensors;

	@Before
	public void open() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		TempImageStore.initialize(app);
		PrefrenceActivity.initPreferences();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Registers one accelerometer so the activity has a sensor to listen to; the first test
		// waits until it does.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		blowing = false;
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
				// Every sample byte is 20 in a quiet room and 30 while blowing, half as loud
				// again.
				java.util.Arrays.fill(b, off, off + n, (byte) (blowing ? 30 : 20));
				return n;
			}
		});
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The photo is handed over through a static before the activity is built, as the camera
		// and crop tests see the shutter and the cut do.
		InstantImageView.setOrgBitmap(photo, 0, 90);
		a = Robolectric.buildActivity(MainEditActivity.class).setup().get();
	}

	boolean until(Callable<Boolean> c, long ms) throws Exception {
		// Each round advances the main looper by 50 ms and sleeps 3 ms of real time so other
		// threads can progress; a budget of 60000 allows up to 1200 rounds.
		for (long t = 0; t < ms && !c.call(); t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(3);
		}
		// The condition is checked once more after the budget runs out, so a change in the last
		// round still counts.
		return c.call();
	}

	void developed() throws Exception {
		// The print counts as ready only when its fade has stopped, the static isFilterOver flag
		// is set and the second panel is visible.
		assertTrue(until(() -> !a.mInstantImageView.isFadeActive() && MainEditActivity.isFilterOver
				&& a.findViewById(R.id.secondPanelLayout).getVisibility() == View.VISIBLE, 60000));
	}

	@Test
	public void printDevelopsAndShakingOrBlowingSpeedsItUp() throws Exception {
		// A shake sent before the activity listens would be lost, so the test waits for it to
		// register.
		assertTrue(until(() -> shadowOf(sensors).hasListener(a), 10000));
		float f = InstantImageView.fadeAlpha;
		assertTrue(f > 200);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// 100 ms of looper time takes one step off fadeAlpha: 1 plus a tenth of the develop speed,
		// so a speed of 20 would take 3.
		assertEquals(f - 1 - PrefrenceActivity.getDvSpeed() / 10f, InstantImageView.fadeAlpha, 0.01);
		f = InstantImageView.fadeAlpha;
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {20, 0, 9.8f}).build());
		// A shake with 20 on the x axis takes a further 10 off at once.
		assertEquals(f - 10, InstantImageView.fadeAlpha, 0.01);
		f = InstantImageView.fadeAlpha;
		// A quiet room sets the baseline; a blow a little over half as loud again is then heard
		// within a second.
		Thread.sleep(3000);
		// The three real seconds before this let the recorder hear the quiet level of 20 first.
		blowing = true;
		// Polls for up to 50 × 20 ms, the one second the comment allows, until the blow has taken
		// at least 10 off.
		for (int i = 0; i < 50 && InstantImageView.fadeAlpha > f - 10; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(InstantImageView.fadeAlpha <= f - 10);
		// Blowing stops so the rest of the fade runs at its normal pace.
		blowing = false;
		developed();
	}

	void tap(int id) {
		a.findViewById(id).performClick();
		// Idling the looper runs anything the click posted before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * setProgress notifies the SeekBar's listener just as a drag would, and that listener is how
	 * the sliders reach their layers.
	 */
	void slide(int id, int progress) {
		((SeekBar) a.findViewById(id)).setProgress(progress);
	}

	int layer(int i) {
		// The layer list is static on InstantImageView; each entry read here must be a
		// FilterLayer, whose progress the sliders set.
		return ((FilterLayer) InstantImageView.layers.get(i)).progress;
	}

	void saveSettings() throws Exception {
		tap(R.id.middleRadio5);
		tap(R.id.share_save_sdcard);
		// The save counts as done once a service has been started; SettingsStore is then reloaded
		// so that getInt reads what was stored.
		assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 5000));
		SettingsStore.load();
	}

	@Test
	public void filterGalleryShowsPresetsAndTheTappedOneIsPreviewedAndSaved() throws Exception {
		GridView gallery = a.findViewById(R.id.rightGallery);
		// The gallery gets its adapter later, so it is polled for up to 10 s.
		assertTrue(until(() -> gallery.getAdapter() != null, 10000));
		TitledThumbnailAdapter filters = a.mFilterAdapter;
		assertEquals(FilterRegistry.count(), filters.getCount());
		// Before the print develops, no thumbnail is plain red at (10, 10); after it, the pixel at
		// (52, 50) is red in every thumbnail.
		assertNotEquals(Color.RED, filters.getThumbnail(0).bitmap.getPixel(10, 10));
		int first = a.getSelectedFilter();
		assertTrue(filters.getThumbnail(first).selected);
		assertEquals(FilterRegistry.create(first, 0).getClass(), a.mGpuImageView.getFilter().getClass());
		developed();
		for (int i = 0; i < FilterRegistry.count(); i++) {
			// Titles come from a filter created with 2, while the active filter is compared by
			// class with one created with 0.
			assertEquals(FilterRegistry.create(i, 2).getName(), filters.getThumbnail(i).title);
			assertEquals(Color.RED, filters.getThumbnail(i).bitmap.getPixel(52, 50));
		}
		tap(R.id.middleRadio3);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View screen = a.getWindow().getDecorView();
		// Drawing the whole window once runs each view's draw pass with the style panel open
		// before the gallery is clicked.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		// Takes the filter after the selected one, wrapping to 0 when the last one is selected.
		int picked = (first + 1) % FilterRegistry.count();
		gallery.performItemClick(null, picked, picked);
		assertEquals(FilterRegistry.create(picked, 0).getClass(), a.mGpuImageView.getFilter().getClass());
		assertTrue(filters.getThumbnail(picked).selected);
		saveSettings();
		assertEquals(picked, SettingsStore.getInt(SettingsStore.keyFilterId));
	}

	@Test
	public void adjustSlidersChangeTheirLayers() throws Exception {
		developed();
		tap(R.id.middleRadio3);
		assertEquals(View.VISIBLE, a.findViewById(R.id.fifth_style_layout).getVisibility());
		// The top slider opens at layer 1's value, so the panel reflects the layer.
		assertEquals(layer(1), ((SeekBar) a.findViewById(R.id.topSeekbar)).getProgress());
		slide(R.id.topSeekbar, 160);
		tap(R.id.radio_style_d);
		slide(R.id.sideSeekbar, 170);
		slide(R.id.borderSeekbarSide, 180);
		tap(R.id.radio_style_e);
		slide(R.id.topSeekbar_text, 190);
		assertEquals(160, layer(1));
		assertEquals(170, layer(5));
		// The side border slider's value is mapped, not copied: 0.2 × (180 − 30) + 30 = 60.
		assertEquals((int) (0.2f * (180 - 30) + 30), layer(4));
		assertEquals(190, layer(3));
	}

	@Test
	public void effectSlidersChangeTheirLayers() throws Exception {
		developed();
		tap(R.id.middleRadio3);
		tap(R.id.radio_style_b);
		assertEquals(View.VISIBLE, a.findViewById(R.id.fifth_style_b).getVisibility());
		slide(R.id.borderSeekbar, 140);
		slide(R.id.borderSeekbar_rotate, 150);
		tap(R.id.radio_style_c);
		slide(R.id.rightSeekbar_Tilt, 160);
		slide(R.id.rightSeekbar_LeanRight, 170);
		assertEquals(140, layer(9));
		// The matte slider also stores its value as the matte alpha preference.
		assertEquals(140, PrefrenceActivity.getMatteAlpha());
		assertEquals(150, layer(10));
		assertEquals(160, layer(11));
		assertEquals(170, layer(12));
	}

	@Test
	public void frameColourTintsTheFrameAndTheMenuSwitchIsSaved() throws Exception {
		developed();
		tap(R.id.leftRadio3);
		assertEquals(View.VISIBLE, a.findViewById(R.id.color_frame).getVisibility());
		GridView colours = a.findViewById(R.id.borderGallery);
		colours.performItemClick(null, 2, 2);
		assertEquals(2, PrefrenceActivity.getFrameColor());
		Bitmap frame = ((FilterLayer) InstantImageView.layers.get(6)).bitmap;
		int c = UiLayout.getPaletteColor(2);
		boolean tinted = false;
		// Checks every seventh pixel of the frame bitmap's second-to-last row for the palette
		// colour, comparing RGB only so that alpha does not matter.
		for (int x = 0; x < frame.getWidth() && !tinted; x += 7)
			tinted = (frame.getPixel(x, frame.getHeight() - 2) & 0xFFFFFF) == (c & 0xFFFFFF);
		assertTrue(tinted);
		View sw = a.findViewById(R.id.slipBtn);
		int[] at = new int[2];
		tap(R.id.shareButton1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		sw.getLocationOnScreen(at);
		// After the share panel settles, the switch must lie wholly on screen, or the touches
		// below could miss it.
		assertTrue(at[0] >= 0 && at[0] + sw.getWidth() <= UiLayout.getScreenWidth());
		boolean off = PrefrenceActivity.isNotAddFrame();
		// The knob is released at the end opposite its state: x = 1 when isNotAddFrame is true,
		// the right edge otherwise, so the setting flips either way.
		float x = off ? 1 : sw.getWidth() - 1;
		touch(sw, MotionEvent.ACTION_DOWN, 1, 1);
		touch(sw, MotionEvent.ACTION_UP, x, 1);
		assertEquals(!off, PrefrenceActivity.isNotAddFrame());
		// A slide that a parent cancels leaves the knob at rest where it was.
		Bitmap before = Bitmap.createBitmap(sw.getWidth(), sw.getHeight(), Bitmap.Config.ARGB_8888);
		sw.draw(new Canvas(before));
		touch(sw, MotionEvent.ACTION_DOWN, sw.getWidth() / 2, 1);
		touch(sw, MotionEvent.ACTION_CANCEL, sw.getWidth() / 2, 1);
		Bitmap after = Bitmap.createBitmap(sw.getWidth(), sw.getHeight(), Bitmap.Config.ARGB_8888);
		sw.draw(new Canvas(after));
		// sameAs compares pixels, so any knob movement left by the cancelled slide would show.
		assertTrue(before.sameAs(after));
		// A tap on the image closes the menu panel and brings the camera container back to x = 0.
		touch(a.mInstantImageView, MotionEvent.ACTION_DOWN, 50, 50);
		touch(a.mInstantImageView, MotionEvent.ACTION_UP, 50, 50);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(a.findViewById(R.id.graphicContainerLayout).isShown());
		assertEquals(0, a.findViewById(R.id.cameraContainerLayout).getTranslationX(), 0.01);
		saveSettings();
		// keyNoFrame holds 1 when isNotAddFrame is now true, which after the toggle is the
		// opposite of off.
		assertEquals(off ? 0 : 1, SettingsStore.getInt(SettingsStore.keyNoFrame));
	}

	MotionEvent two(int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		// Pointer 0 keeps the default id 0, so the two pointers have the distinct ids 0 and 1.
		p[1].id = 1;
		c[0].x = x0; c[0].y = y0; c[1].x = x1; c[1].y = y1;
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void captionIsTypedCommittedDraggedTurnedAndStyled() throws Exception {
		developed();
		tap(R.id.middleRadio4);
		assertEquals(View.VISIBLE, a.mCaptionInput.getVisibility());
		// Typing alone places nothing; the tap on the image below commits the text as
		// TouchImageView's bitmap.
		a.mCaptionInput.setText("Hello");
		touch(a.mInstantImageView, MotionEvent.ACTION_DOWN, 50, 50);
		touch(a.mInstantImageView, MotionEvent.ACTION_UP, 50, 50);
		TouchImageView caption = a.findViewById(R.id.timage);
		assertEquals(View.VISIBLE, caption.getVisibility());
		assertNotNull(TouchImageView.sourceBitmap);
		float[] v = new float[9];
		TouchImageView.displayMatrix.getValues(v);
		// v[2] is the matrix's x translation.
		float x = v[2];
		touch(caption, MotionEvent.ACTION_DOWN, 100, 300);
		touch(caption, MotionEvent.ACTION_MOVE, 140, 300);
		touch(caption, MotionEvent.ACTION_UP, 140, 300);
		TouchImageView.displayMatrix.getValues(v);
		// A 40 px drag to the right moves the caption 40 px.
		assertEquals(x + 40, v[2], 0.5);
		touch(caption, MotionEvent.ACTION_DOWN, 100, 300);
		caption.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300));
		caption.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, 100, 300, 100, 200));
		TouchImageView.displayMatrix.getValues(v);
		// The vector between the fingers turns from (100, 0) to (0, −100), a quarter turn; v[0]
		// holds the scale times the cosine of the angle, which is then 0.
		assertEquals(0, v[0], 0.01);

		tap(R.id.sub_menu_text_font_btn);
		long t = SystemClock.uptimeMillis();
		View flipper = a.findViewById(R.id.font_flipper);
		// A 200 px fling to the left in 40 ms over the font flipper moves it to the second font.
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 40, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 40, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 40, 0));
		// The chosen font reaches both the image view's caption and mDummyText.
		assertSame(a.fontList.get(1).font, a.mInstantImageView.typeface);
		assertSame(a.fontList.get(1).font, a.mDummyText.getTypeface());

		tap(R.id.sub_menu_font_size_btn);
		slide(R.id.fangdaSeeker, 30);
		// The size slider at 30 is expected to give selectedIndex 40.
		assertEquals(40, a.mInstantImageView.selectedIndex);
		tap(R.id.bbbr1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.qingxieSeeker).getVisibility());
		slide(R.id.qingxieSeeker, 50);
		// The spacing slider at 50 gives a line spacing multiplier of 1.35.
		assertEquals(1.35f, a.mDummyText.getLineSpacingMultiplier(), 0.001);
		tap(R.id.sub_menu_color_btn);
		((GridView) a.findViewById(R.id.fourthGallery)).performItemClick(null, 3, 3);
		assertEquals(UiLayout.getAccentColor(3), a.mDummyText.getCurrentTextColor());
		tap(R.id.sub_menu_align_btn);
		tap(R.id.radio_align_right);
		assertEquals(Gravity.RIGHT, a.mDummyText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void menuRadiosOpenPanelsAndTappingTheCheckedOneClosesIt() throws Exception {
		developed();
		int[][] tabs = {{R.id.leftRadio3, R.id.color_frame}, {R.id.middleRadio3, R.id.fifth_style_layout},
				{R.id.middleRadio4, R.id.fifth_text_align_layout}, {R.id.middleRadio5, R.id.share_btn_layout}};
		RadioGroup menu = a.findViewById(R.id.bottomGroup);
		for (int[] tab : tabs) {
			// Clicking checks the radio; the looper then runs for a second so the posted panel
			// changes finish.
			tap(tab[0]);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertEquals(tab[0], menu.getCheckedRadioButtonId());
			assertTrue(a.findViewById(tab[1]).isShown());
			// An ACTION_UP on the checked radio, with no DOWN before it, unchecks the group and
			// hides its panel.
			touch(a.findViewById(tab[0]), MotionEvent.ACTION_UP, 1, 1);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertEquals(-1, menu.getCheckedRadioButtonId());
			assertFalse(a.findViewById(tab[1]).isShown());
		}
	}

	@Test
	public void leavingAsksWhileUnsavedAndGoesOnceSaved() throws Exception {
		developed();
		// savedToRoot is static and a test may leave it true, so it is cleared to make the picture
		// unsaved.
		InstantImageView.savedToRoot = false;
		// While the picture is unsaved, Back asks first instead of leaving.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(a.isFinishing());
		tap(R.id.middleRadio5);
		tap(R.id.lay_action_save);
		// Takes the latest dialog after the save; nothing is started until its positive button is
		// pressed, and that goes to the camera screen.
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertNull(shadowOf(a).getNextStartedActivity());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(CameraUIActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Once the picture is saved, sharing starts the gallery action and closes the editor
		// without asking.
		InstantImageView.savedToRoot = true;
		tap(R.id.lay_action_share);
		assertEquals("com.renlanor.instant.gotogalary", shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(a.isFinishing());
	}
}
