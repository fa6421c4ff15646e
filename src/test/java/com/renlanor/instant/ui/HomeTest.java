/*
 * Robolectric tests of the home screen on a 360x640 dp xhdpi screen. Each test launches the home
 * activity from the launcher intent and idles the main looper so delayed work runs, then checks
 * layout, dialogs, started activities and stored preferences. Static state is reset before and
 * after each test because static fields keep their values from one test to the next: the image
 * store, the preferences, the media helper and the purchase set. The helpers chain together:
 * upgradePrompt sets the start counter, launches, and returns the dialog that is showing, while
 * click returns the activity a press started, or null.
 */
package com.renlanor.instant.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.renlanor.instant.R;
import com.renlanor.instant.helper.MediaHelper;
import com.renlanor.instant.util.TempImageStore;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by each launch, so later lifecycle calls in a test act on the most recent home activity.
	 */
	private ActivityController<InstantHomeActivity> controller;

	/** Static state that a new process would start without. */
	@Before
	public void freshProcess() {
		// Nulling these makes the next launch set up the image store and preferences again,
		// instead of reusing objects bound to an earlier test's application.
		ReflectionHelpers.setStaticField(TempImageStore.class, "appContext", null);
		ReflectionHelpers.setStaticField(PrefrenceActivity.class, "_prefs", null);
		InstantHomeActivity.mediaHelper = null;
	}

	/**
	 * Purchases live in a static set, so a test that buys must not leave the bought state for
	 * later tests.
	 */
	@After
	public void notBought() {
		BillingService.setPurchased(MediaHelper.SKU_FULL_VERSION, false);
	}

	/**
	 * The same preference file the app reads, so values committed here are seen by the next
	 * launch; mode 0 is private.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("InstantPrefData", 0);
	}

	/**
	 * Once the package manager reports this package as installed, store-dependent presses start
	 * store intents instead of only showing toasts.
	 */
	static void installStore() {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
	}

	/**
	 * setup() runs create, start and resume; idling for idleMs then fires messages posted with
	 * delays up to that time. For example, 1500 lets the upgrade prompt appear, while 0 runs only
	 * what is already due.
	 */
	private InstantHomeActivity launch(long idleMs) {
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(InstantHomeActivity.class, start).setup();
		ShadowLooper.idleMainLooper(idleMs, TimeUnit.MILLISECONDS);
		return controller.get();
	}

	/**
	 * Null when the press started nothing, which the tests use to detect presses the screen
	 * ignores.
	 */
	private Intent click(InstantHomeActivity home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private AlertDialog upgradePrompt() {
		// Five is the count at which the prompt opens, and four is shown not to open it. Each call
		// rewrites the count, so one test can open the prompt several times.
		prefs().edit().putInt("ratecount", 5).commit();
		launch(1500);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void homeIsLaidOutFromTheScreenAndItsPanelSlidesIn() {
		InstantHomeActivity home = launch(0);
		// Steps one task at a time while isReady is set, then one more, to stop after layout but
		// before the panel's slide-in has finished.
		while (home.isReady)
			ShadowLooper.runMainLooperOneTask();
		ShadowLooper.runMainLooperOneTask();
		// 720x1280: buttons 280/640 x 160/640 of the width, picture area 200/533 of the height
		assertFalse(home.isCompactScreen);
		// Worked numbers: 720 px width times 280/640 gives 315, and times 160/640 gives the 180
		// height checked below; 1280 times 200/533 is 480.3, which truncates to 480.
		assertEquals(315, home.findViewById(R.id.btn_support).getLayoutParams().width);
		assertEquals(180, home.findViewById(R.id.btn_camera).getLayoutParams().height);
		assertEquals(480, home.findViewById(R.id.layout_no_temp).getLayoutParams().height);
		View panel = home.findViewById(R.id.panel);
		// Checked before the second idle: the panel starts above its place and partly transparent.
		assertTrue(panel.getTranslationY() < 0 && panel.getAlpha() < 1);
		// One second of looper time ends the animation at translation 0 and full alpha, and clears
		// isReady.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0f, panel.getTranslationY(), 0f);
		assertEquals(1f, panel.getAlpha(), 0f);
		assertFalse(home.isReady);
	}

	@Test
	public void upgradePromptOpensFromTheFifthStartAndBuyOpensTheStore() {
		// Four starts: this launch shows no prompt.
		prefs().edit().putInt("ratecount", 4).commit();
		launch(1500);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Installed before the fifth launch so that buy takes the store path.
		installStore();
		AlertDialog dialog = upgradePrompt();
		assertEquals("Instant Pro", shadowOf(dialog).getTitle().toString());
		dialog.findViewById(R.id.buy_button).performClick();
		assertFalse(dialog.isShowing());
		// Buying sets the counter to -1, which the next test shows keeps the prompt from opening
		// again.
		assertEquals(-1, PrefrenceActivity.getRateCount());
		// The store intent is started from the application, not the activity, so it is read from
		// the application's shadow.
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.renlanor.instant.hd", store.getDataString());
	}

	@Test
	public void upgradePromptButtonsWithoutAStore() {
		// Rate sets the counter to 0 and no way sets it to -1; a later launch leaves -1 as it is,
		// so the prompt does not come back.
		upgradePrompt().findViewById(R.id.rate_button).performClick();
		assertEquals(0, PrefrenceActivity.getRateCount());
		upgradePrompt().findViewById(R.id.noway_button).performClick();
		assertEquals(-1, PrefrenceActivity.getRateCount());
		launch(1500);
		assertEquals(-1, PrefrenceActivity.getRateCount());
		// With no store package installed, buy only shows a toast and starts nothing.
		upgradePrompt().findViewById(R.id.buy_button).performClick();
		assertEquals(app.getString(R.string.dialog_plus_purche_amazon_notice), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void supportButtonSendsMailToSupport() {
		Intent mail = click(launch(0), R.id.btn_support);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@app-vendor.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	@Config(qualifiers = "w200dp-h400dp-mdpi")
	public void compactScreenClosesTheAppAndStaysCompact() {
		// 200x400 dp at mdpi is 200x400 px. After 600 ms a non-cancelable dialog shows, and its
		// positive button finishes home and marks the preferences expired.
		InstantHomeActivity home = launch(600);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(app.getString(R.string.title_no_cameras), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
		assertTrue(PrefrenceActivity.isExpired());

		// Moving to the normal screen does not undo the stored expired state: the relaunched home
		// still counts as compact and shows a new dialog.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
		home = launch(600);
		assertTrue(home.isCompactScreen);
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void freeVersionStaysOnWhileNotBought() {
		// With freeVersion stored, launch builds the media helper and the app stays free while the
		// SKU is not bought. Once the billing set holds the SKU, the next launch reports the full
		// version.
		prefs().edit().putBoolean("freeVersion", true).commit();
		launch(0);
		assertNotNull(InstantHomeActivity.mediaHelper);
		assertTrue(PrefrenceActivity.isFreeVersion());

		BillingService.setPurchased(MediaHelper.SKU_FULL_VERSION, true);
		launch(0);
		assertFalse(PrefrenceActivity.isFreeVersion());
	}

	@Test
	public void leavingHomeClearsTempFilesResetsCameraAndStopsSaving() throws Exception {
		launch(0);
		// The temp folder under Pictures; a file is created in it so its removal can be observed.
		File temp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Instant/temp");
		temp.mkdirs();
		File picture = new File(temp, "tmpOrg.dat");
		assertTrue(picture.createNewFile());
		PrefrenceActivity.setCameraId(1);
		// Full teardown: destroy empties and removes the temp folder, resets camera id 1 to 0,
		// stops the save service and kills the process.
		controller.pause().stop().destroy();
		assertFalse(picture.exists());
		assertFalse(temp.exists());
		assertEquals(0, PrefrenceActivity.getCameraId());
		assertEquals(SaveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void buttonsStartTheirScreensOncePerPress() {
		// Registers one camera so that the camera press can open the camera screen.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		InstantHomeActivity home = launch(0);
		assertEquals(CameraUIActivity.class.getName(), click(home, R.id.btn_camera).getComponent().getClassName());
		// A press right after another start is ignored until pause and resume make the buttons
		// usable again.
		assertNull(click(home, R.id.btn_setting));
		controller.pause().resume();
		assertEquals(Intent.ACTION_PICK, click(home, R.id.btn_galaxy).getAction());
		controller.pause().resume();
		assertEquals(PrefrenceActivity.class.getName(), click(home, R.id.btn_setting).getComponent().getClassName());
		// After a screen has started, a further press again starts nothing.
		assertNull(click(home, R.id.btn_setting));
	}

	@Test
	public void cameraButtonWithoutACameraOnlyWarns() {
		InstantHomeActivity home = launch(0);
		// With no camera registered the press only shows a toast. The settings press that follows
		// still starts an activity, so the failed press does not block the buttons.
		assertNull(click(home, R.id.btn_camera));
		assertEquals(app.getString(R.string.error_CameraOpen), ShadowToast.getTextOfLatestToast());
		assertNotNull(click(home, R.id.btn_setting));
	}
}
