/*
 * Robolectric tests of the editor's save and share actions, using native graphics so bitmaps are
 * really drawn, written and decoded. Each test fills a photo with one colour, gives it to the
 * image view as the camera would, opens the editor and waits for its filter and fade to finish. A
 * save or share press only asks for SaveService; runSaveService then starts that service by hand
 * from the recorded intent and waits in real time for its result broadcast. The real-time wait is
 * needed because the work runs on worker threads while the main looper moves only when idled.
 * Results are checked through the written file's pixels, media inserts, toasts, started activities
 * and created media players.
 */
package com.renlanor.instant.ui;

import static com.renlanor.instant.util.SettingsStore.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.renlanor.instant.R;
import com.renlanor.instant.util.SettingsStore;
import com.renlanor.instant.util.TempImageStore;

/** Save to the gallery, the original to the album, and the shares, from the editor's share panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveShareTest {

	/**
	 * Fill colour of the test photo; pixels well inside the saved picture must stay near it.
	 */
	private static final int PHOTO = Color.rgb(40, 120, 200);
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the create listener on whatever thread makes a player, while the test thread polls
	 * it; the copy-on-write list allows both without locking.
	 */
	private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
	private MainEditActivity editor;

	@Before
	public void setUp() {
		// A phone of targetSdk 22 indexes the path given in _data; Robolectric's FakeMediaProvider
		// models scoped storage (API 29+), which refuses it. With no provider under "media" the
		// resolver keeps each insert as given.
		ShadowContentResolver.registerProviderInternal("media", null);
		// Answers every data source with default media info, so a player set up on any file can
		// prepare instead of failing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Static flags keep their values between tests, and openEditor waits on isFilterOver, so
		// it must start false.
		MainEditActivity.isFilterOver = false;
		InstantImageView.savedToRoot = InstantImageView.savedToTempA = InstantImageView.savedToTempB = false;
		TempImageStore.initialize(app);
		PrefrenceActivity.initPreferences();
	}

	/** What PhotoTakenCallback does with a camera photo, then the editor as the camera starts it. */
	private void openEditor(boolean saveAlbum) throws Exception {
		PrefrenceActivity.setSaveAlbum(saveAlbum);
		// A 1200x1600 bitmap, taller than wide, in one flat colour so later pixel checks can
		// compare against PHOTO.
		Bitmap photo = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		InstantImageView.setOrgBitmap(photo, 0, 90);
		editor = Robolectric.buildActivity(MainEditActivity.class).setup().get();
		// Up to 600 steps of 100 ms looper time. The loop stops once the filter is over and the
		// fade has ended, and the assert below catches a timeout.
		for (int i = 0; i < 600 && !(MainEditActivity.isFilterOver && !editor.mInstantImageView.isFadeActive()); i++)
			idle(1);
		assertTrue(MainEditActivity.isFilterOver);
	}

	private static void idle(int steps) throws InterruptedException {
		for (int i = 0; i < steps; i++) {
			// Each step moves looper time by 100 ms and sleeps 10 ms of real time so worker
			// threads can post back; idle(300) is therefore 30 s of looper time.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	/** Starts the service the editor asked for, as Android would, and lets its result come back. */
	private Intent runSaveService() throws Exception {
		idle(5);
		Intent asked = shadowOf(app).getNextStartedService();
		assertNotNull(asked);
		// Broadcasts are counted first, so the one returned is the first sent after the service
		// starts, not an older one.
		int sent = shadowOf(app).getBroadcastIntents().size();
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(SaveService.class, asked).create().startCommand(0, 1);
		// Polls up to 1200 times 50 ms, one minute of real time.
		for (int i = 0; i < 1200 && shadowOf(app).getBroadcastIntents().size() == sent; i++)
			Thread.sleep(50);
		idle(5);
		return shadowOf(app).getBroadcastIntents().get(sent);
	}

	/** A save's worker thread ends once its work is done. */
	private static void assertThreadEnds(Class<?> runnable) throws InterruptedException {
		boolean alive = true;
		for (int i = 0; i < 100 && alive; i++) {
			Thread.sleep(20);
			// The thread counts as alive while any thread's stack has a frame of the runnable's
			// class; polls up to 100 times 20 ms.
			alive = Thread.getAllStackTraces().values().stream().anyMatch(trace -> Arrays.stream(trace)
					.anyMatch(frame -> frame.getClassName().equals(runnable.getName())));
		}
		assertFalse(runnable.getSimpleName() + " still running", alive);
	}

	private List<ShadowContentResolver.InsertStatement> inserts() {
		return shadowOf(app.getContentResolver()).getInsertStatements();
	}

	private static boolean near(int a, int b, int tolerance) {
		// Sum of the red, green and blue differences, with alpha ignored. For example,
		// (40,120,200) against (50,110,200) gives 20.
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b)) <= tolerance;
	}

	@Test
	public void saveWritesFramedPhotoWithCaptionToGallery() throws Exception {
		openEditor(false);
		PrefrenceActivity.setFrameColor(15);
		// The caption as the text tab opens it, committed by a tap on the editing area.
		editor.mCaptionInput.setVisibility(android.view.View.VISIBLE);
		editor.mCaptionInput.setText("Hello");
		// The tap on the editing area commits the typed caption.
		editor.findViewById(R.id.cameraContainerLayout).performClick();

		editor.findViewById(R.id.share_save_sdcard).performClick();
		idle(5);
		// Reads back the layout values the save press stored, so the output can be checked against
		// the frame size and caption box.
		SettingsStore.load();
		int frameW = getInt(keyFrameW), frameH = getInt(keyFrameH), stripTop = getInt(keyPicY) + getInt(keyPicH);
		// The keys are used in android.graphics.Matrix order: 0 and 4 are scales, 2 and 5 are
		// translations. For example, a scale of 0.5 over a stored width of 400 gives capW 200.
		int capW = (int) (getFloat(keyMatrix0) * getInt(keyMatrixW)), capH = (int) (getFloat(keyMatrix4) * getInt(keyMatrixH));
		int capX = (int) getFloat(keyMatrix2), capY = (int) getFloat(keyMatrix5);
		// The caption stands where it was typed, in the frame's bottom strip.
		assertTrue(capW > 0 && capH > 0 && capY >= stripTop && capY + capH <= frameH);
		Intent result = runSaveService();
		assertThreadEnds(ImageSaveRunnable.class);

		String path = InstantImageView.getSavedFilename();
		assertTrue(path.contains("/Pictures/Instant/Instant_"));
		assertEquals(SaveService.resultSuccess, result.getStringExtra(SaveService.saveResultKey));
		assertEquals(app.getString(R.string.save_to_sdcard) + path, ShadowToast.getTextOfLatestToast());
		// With no provider under media, the insert keeps the _data path exactly as given.
		assertEquals(path, inserts().get(0).getContentValues().getAsString("_data"));
		// The player starts off the test thread, so this waits up to 250 times 20 ms.
		for (int i = 0; i < 250 && (players.isEmpty() || players.get(0).getState() != ShadowMediaPlayer.State.STARTED); i++)
			Thread.sleep(20);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(frameW, saved.getWidth());
		assertEquals(frameH, saved.getHeight());
		// The frame is the chosen colour under its shade; the photo keeps its colour.
		int color = UiLayout.getPaletteColor(15), shade = 255 - 48;
		int framed = Color.rgb(Color.red(color) * shade / 255, Color.green(color) * shade / 255, Color.blue(color) * shade / 255);
		assertTrue(near(saved.getPixel(10, 10), framed, 24));
		// A third of the way down the middle column lies inside the photo, not the frame.
		assertTrue(near(saved.getPixel(frameW / 2, frameH / 3), PHOTO, 40));
		int caption = 0;
		// Samples every second pixel in the caption box. More than 100 samples that differ from
		// the frame by over 60 show that the caption was drawn.
		for (int y = capY; y < capY + capH; y += 2)
			for (int x = capX; x < capX + capW; x += 2)
				if (!near(saved.getPixel(x, y), framed, 60))
					caption++;
		assertTrue("caption pixels " + caption, caption > 100);
		// saveAlbum was off, so no unedited copy is written.
		assertFalse(new File(pictures(), "Instant/Instant_Original").exists());
	}

	@Test
	public void saveNotAnsweredWithinThirtySecondsFails() throws Exception {
		openEditor(false);
		editor.findViewById(R.id.share_save_sdcard).performClick();
		idle(5);
		// The service is asked for but never run, so no result comes back.
		assertNotNull(shadowOf(app).getNextStartedService());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// 30 s of looper time passes the save's deadline. The save then shows a system error,
		// closes the progress dialog, leaves savedToRoot false and stops the service.
		idle(300);
		assertEquals(app.getString(R.string.system_error), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(InstantImageView.savedToRoot);
		assertEquals(SaveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// A short real wait so a late player would show up; none is created.
		Thread.sleep(200);
		assertTrue(players.isEmpty());
	}

	private static File pictures() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	@Test
	public void saveToAlbumKeepsTheUneditedCameraPhoto() throws Exception {
		// With saveAlbum on, opening the editor alone writes one unedited copy to
		// Instant_Original. That copy stays within 12 of the fill colour, is inserted into the
		// media store under its path, and its worker thread ends.
		openEditor(true);
		File[] originals = new File(pictures(), "Instant/Instant_Original").listFiles();
		assertEquals(1, originals.length);
		Bitmap original = BitmapFactory.decodeFile(originals[0].getPath());
		assertTrue(near(original.getPixel(original.getWidth() / 2, original.getHeight() / 2), PHOTO, 12));
		assertEquals(originals[0].getPath(), inserts().get(0).getContentValues().getAsString("_data"));
		assertThreadEnds(SaveImageRunnable.class);
	}

	@Test
	public void shareSendsTheSavedCopyToInstagramAndByEmail() throws Exception {
		openEditor(false);
		// Without the sharing app's package installed, the press shows a toast and asks for no
		// service.
		editor.findViewById(R.id.share_instagram).performClick();
		assertEquals(app.getString(R.string.need_instagram), ShadowToast.getTextOfLatestToast());
		idle(3);
		assertNull(shadowOf(app).getNextStartedService());

		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		instagram.applicationInfo = new ApplicationInfo();
		instagram.applicationInfo.packageName = instagram.packageName;
		shadowOf(app.getPackageManager()).installPackage(instagram);
		editor.findViewById(R.id.share_instagram).performClick();
		runSaveService();
		String path = InstantImageView.getSavedFilename();
		// Shared copies go to the temp folder, not the gallery.
		assertTrue(path.contains("/Pictures/Instant/temp/"));
		Intent send = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.instagram.android", send.getPackage());
		assertEquals(Uri.parse("file://" + path), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The copy shared with that app is 1000 px wide.
		assertEquals(1000, BitmapFactory.decodeFile(path).getWidth());

		// The mail share sets no package, so any app that takes the send may answer.
		editor.findViewById(R.id.share_email).performClick();
		runSaveService();
		send = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNull(send.getPackage());
		assertEquals(Uri.parse("file://" + InstantImageView.getSavedFilename()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(new File(InstantImageView.getSavedFilename()).length() > 0);
	}
}
