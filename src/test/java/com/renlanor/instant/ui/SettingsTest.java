/*
 * Robolectric tests of the settings screen, each opened the way a user reaches it: home is
 * launched, its settings button pressed, and the recorded intent starts PrefrenceActivity. Presses
 * and synthetic touches change the screen. The tests then check that the static PrefrenceActivity
 * getters, InstantImageView.sizeMode and a newly opened settings screen agree with the choice. The
 * reported VM heap size and the screen qualifiers decide whether the resolution choice is shown at
 * all.
 */
package com.renlanor.instant.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.renlanor.instant.R;
import com.renlanor.instant.util.SlipSwitchButton;
import com.renlanor.instant.util.TempImageStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() {
		ReflectionHelpers.setStaticField(TempImageStore.class, "appContext", null);
		ReflectionHelpers.setStaticField(PrefrenceActivity.class, "_prefs", null);
		// 256 MB is enough heap to show the resolution section; a test may lower it before
		// opening.
		ShadowSystemProperties.override("dalvik.vm.heapsize", "256m");
	}

	/** Settings as home's settings button opens them. */
	private PrefrenceActivity open() {
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		InstantHomeActivity home = Robolectric.buildActivity(InstantHomeActivity.class, start).setup().get();
		home.findViewById(R.id.btn_setting).performClick();
		Intent settings = shadowOf(home).getNextStartedActivity();
		PrefrenceActivity activity = Robolectric.buildActivity(PrefrenceActivity.class, settings).setup().get();
		// Runs posted work so views are laid out and have the widths the touch helpers use.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static void touch(View view, int action, float x) {
		// A single-pointer event at x and the view's vertical middle, stamped with the current
		// time and recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void tap(View view, float x) {
		touch(view, MotionEvent.ACTION_DOWN, x);
		touch(view, MotionEvent.ACTION_UP, x);
	}

	@Test
	public void resolutionChoiceIsStoredAndReadBack() {
		PrefrenceActivity settings = open();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.prefActResSection).getVisibility());
		settings.findViewById(R.id.rbPrefMedium).performClick();
		// Medium maps to sizeMode 2 and scale 2. Reopening settings shows it checked, so the
		// choice is read back from storage.
		assertEquals(R.id.rbPrefMedium, PrefrenceActivity.getResolution());
		assertEquals(2, InstantImageView.sizeMode);
		assertEquals(2, PrefrenceActivity.computeResolutionScale());
		assertEquals(R.id.rbPrefMedium, ((RadioGroup) open().findViewById(R.id.prefActResGroup)).getCheckedRadioButtonId());
	}

	@Test
	public void highMeansTheSameScaleWhenChosenAndWhenReadBack() {
		// 1280 px high is not taller than 1280
		open().findViewById(R.id.rbPrefHigh).performClick();
		assertEquals(1, InstantImageView.sizeMode);
		assertEquals(1, PrefrenceActivity.computeResolutionScale());
	}

	@Test
	public void lowMemoryOrShortScreenHidesResolutionAndUsesLow() {
		// 64 MB hides the section and forces Low.
		ShadowSystemProperties.override("dalvik.vm.heapsize", "64m");
		assertEquals(View.GONE, open().findViewById(R.id.prefActResSection).getVisibility());
		assertEquals(R.id.rbPrefLow, PrefrenceActivity.getResolution());

		ShadowSystemProperties.override("dalvik.vm.heapsize", "256m");
		PrefrenceActivity.setResolution(R.id.rbPrefMedium);
		// w320dp-h480dp at hdpi is 480x720 px. Even with enough heap, the stored Medium becomes
		// Low, with sizeMode 1.
		RuntimeEnvironment.setQualifiers("w320dp-h480dp-hdpi");
		assertEquals(View.GONE, open().findViewById(R.id.prefActResSection).getVisibility());
		assertEquals(R.id.rbPrefLow, PrefrenceActivity.getResolution());
		assertEquals(1, InstantImageView.sizeMode);
	}

	@Test
	public void developSpeedIsStoredWhenTheBarIsReleased() {
		SeekBar bar = open().findViewById(R.id.prefActSeekbar);
		// Dragging from 10% to 50% of the width moves the bar's progress, but the stored speed
		// stays at its earlier 6 until release.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.1f);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.5f);
		assertNotEquals(6, bar.getProgress());
		assertEquals(6, PrefrenceActivity.getDvSpeed());
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.5f);
		assertEquals(bar.getProgress(), PrefrenceActivity.getDvSpeed());
	}

	@Test
	public void switchesFlipOnTapAndShowTheStoredState() {
		PrefrenceActivity settings = open();
		SlipSwitchButton noFrame = settings.findViewById(R.id.slipswitch_not_add_frame);
		SlipSwitchButton album = settings.findViewById(R.id.slipswitch_savealbum);
		assertFalse(noFrame.getSwitchState());
		assertTrue(album.getSwitchState());
		// A tap on the right quarter turns the off switch on, and a tap on the left quarter turns
		// the on switch off.
		tap(noFrame, noFrame.getWidth() * 0.75f);
		tap(album, album.getWidth() * 0.25f);
		assertTrue(PrefrenceActivity.isNotAddFrame());
		assertFalse(PrefrenceActivity.isSaveAlbum());

		// A fresh screen shows the stored states, not the defaults.
		settings = open();
		assertTrue(((SlipSwitchButton) settings.findViewById(R.id.slipswitch_not_add_frame)).getSwitchState());
		assertFalse(((SlipSwitchButton) settings.findViewById(R.id.slipswitch_savealbum)).getSwitchState());
	}

	@Test
	public void feedbackMailAndRate() {
		PrefrenceActivity settings = open();
		settings.findViewById(R.id.prefActEmail).performClick();
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@feedback.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// Without the store, rate shows a toast, starts nothing, and still sets the rate count to
		// -1.
		settings.findViewById(R.id.prefActRate).performClick();
		assertEquals(app.getString(R.string.pref_rate_text), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertEquals(-1, PrefrenceActivity.getRateCount());

		HomeTest.installStore();
		settings.findViewById(R.id.prefActRate).performClick();
		assertEquals("market://details?id=com.renlanor.instant.hd", shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void upgradeTeaserShowsItsImageAndLinksToTheStore() {
		// Started directly from its own intent; the image gets a positive height from the
		// activity's layout code.
		FreeShowActivity teaser = Robolectric.buildActivity(FreeShowActivity.class, new Intent(app, FreeShowActivity.class)).setup().get();
		assertTrue(teaser.findViewById(R.id.image).getLayoutParams().height > 0);
		teaser.findViewById(R.id.btn_caption).performClick();
		assertEquals(app.getString(R.string.rate_not_installed), ShadowToast.getTextOfLatestToast());
		HomeTest.installStore();
		teaser.findViewById(R.id.btn_caption).performClick();
		assertEquals("market://details?id=com.renlanor.instant.hd", shadowOf(teaser).getNextStartedActivity().getDataString());
		teaser.findViewById(R.id.btn_badge).performClick();
		assertTrue(teaser.isFinishing());
	}
}
