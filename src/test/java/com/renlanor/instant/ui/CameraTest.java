/*
 * Robolectric tests drive the camera screen from the home screen's camera button to each screen it
 * leads to. Each test first registers fake cameras with ShadowCamera through addCameras.
 * openCamera then clicks the button, builds the started CameraUIActivity from the captured intent
 * and fires the preview surface's callbacks by hand. The tests act through clicks and synthetic
 * touches, then check the opened camera, its flash mode, toasts and the next started activity.
 * setUp clears the camera list and resets the stored camera id, because both are static and would
 * otherwise carry over from one test into the next.
 */
package com.renlanor.instant.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.renlanor.instant.R;
import com.renlanor.instant.util.TempImageStore;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraTest {
	/**
	 * Facing constants passed to addCameras; the back facing also picks the 90 degree orientation
	 * there.
	 */
	static final int BACK = Camera.CameraInfo.CAMERA_FACING_BACK, FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
	/**
	 * Set by home() so a test can still reach the home activity's shadow and strings after
	 * building it.
	 */
	InstantHomeActivity home;

	@Before
	public void setUp() {
		ShadowCamera.clearCameraInfo();
		TempImageStore.initialize(RuntimeEnvironment.getApplication());
		PrefrenceActivity.initPreferences();
		// The stored camera id is static preference state; switchSwapsToTheFrontCamera leaves 1
		// there, and without this reset a later test would start from that id.
		PrefrenceActivity.setCameraId(-1);
	}

	InstantHomeActivity home() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the button is clicked.
		return home = Robolectric.buildActivity(InstantHomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	/**
	 * Each camera's id is its position in the arguments, so addCameras(BACK, FRONT) gives the
	 * front camera id 1. Back cameras report orientation 90 and front ones 270.
	 */
	static void addCameras(int... facings) {
		for (int i = 0; i < facings.length; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facings[i];
			info.orientation = facings[i] == BACK ? 90 : 270;
			ShadowCamera.addCameraInfo(i, info);
		}
	}

	/** Home's camera button, then the camera screen as Android starts it, its surface created. */
	CameraUIActivity openCamera() {
		home().findViewById(R.id.btn_camera).performClick();
		// Robolectric only records a started activity, so the camera screen has to be built from
		// the captured intent.
		Intent next = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(CameraUIActivity.class.getName(), next.getComponent().getClassName());
		CameraUIActivity cam = Robolectric.buildActivity(CameraUIActivity.class, next).setup().get();
		// Runs the work the activity posted to the main looper during setup before the surface
		// callbacks fire.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Robolectric's surface holder does not report a surface on its own; delivering
		// surfaceCreated here lets the preview code run as it would on a device.
		surfaceCreated(cam);
		return cam;
	}

	static void surfaceCreated(CameraUIActivity cam) {
		// Takes the preview SurfaceView to be the first child of previewLayout; the first test
		// checks that the layout holds exactly one child.
		SurfaceView preview = (SurfaceView) cam.previewLayout.getChildAt(0);
		SurfaceHolder holder = preview.getHolder();
		for (SurfaceHolder.Callback cb : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(holder);
	}

	static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		// y is half the view's height, so only x decides where on a switch or slider the touch
		// lands.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0);
		v.dispatchTouchEvent(e);
		// recycle hands the event back to MotionEvent's pool once dispatch is done.
		e.recycle();
	}

	static String flash(CameraUIActivity cam) {
		// Reads the mode back from the camera's parameters, so the assertions see what reached the
		// camera and not just the UI.
		return cam.mCam.getParameters().getFlashMode();
	}

	@Test
	public void previewOpensSizedFromThePreviewRectAndOneCameraHidesTheSwitch() {
		addCameras(BACK);
		CameraUIActivity cam = openCamera();
		assertEquals(1, cam.previewLayout.getChildCount());
		assertTrue(Shadows.shadowOf(cam.mCam).isPreviewing());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cam.previewLayout.getLayoutParams();
		// 720x1280: the native table gives a 720 wide 3:4 preview 1/10 of the height down
		assertEquals(720, lp.width);
		// On the 720 px wide screen, the 3:4 height is 720 × 4 / 3 = 960 and the top margin is
		// 1280 / 10 = 128.
		assertEquals(960, lp.height);
		assertEquals(128, lp.topMargin);
		// With a single camera there is nothing to switch to, so the top-right side margin stays
		// invisible; the two-camera test expects it visible.
		assertEquals(View.INVISIBLE, cam.findViewById(R.id.side_margin_top_right).getVisibility());
	}

	@Test
	public void withNoCameraHomeToastsInsteadOfOpeningIt() {
		// setUp cleared ShadowCamera and no camera is added here, so the device reports none.
		home().findViewById(R.id.btn_camera).performClick();
		assertNull(Shadows.shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.error_CameraOpen), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchSwapsToTheFrontCamera() {
		addCameras(BACK, FRONT);
		CameraUIActivity cam = openCamera();
		View sw = cam.findViewById(R.id.cameraSwitcher);
		assertEquals(View.VISIBLE, cam.findViewById(R.id.side_margin_top_right).getVisibility());
		Camera back = cam.mCam;
		// A press and release two pixels from the right edge puts the slip switch at its far end,
		// which asks for the other camera.
		touch(sw, MotionEvent.ACTION_DOWN, sw.getWidth() - 2);
		touch(sw, MotionEvent.ACTION_UP, sw.getWidth() - 2);
		// The old camera is released, camera 1 is opened, and its id is also stored in the
		// preferences.
		assertTrue(Shadows.shadowOf(back).isReleased());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(1, cam.mCameraId);
		assertEquals(1, PrefrenceActivity.getCameraId());
	}

	@Test
	public void switchToAnAbsentFrontCameraToastsAndGoesBack() {
		// Two ids exist but neither faces front, so the number of cameras alone does not reveal
		// that a front camera is missing.
		addCameras(BACK, BACK);
		CameraUIActivity cam = openCamera();
		com.renlanor.instant.util.SlipSwitchButton sw = cam.mSwitchBtn;
		Camera open = cam.mCam;
		touch(sw, MotionEvent.ACTION_DOWN, sw.getWidth() - 2);
		touch(sw, MotionEvent.ACTION_UP, sw.getWidth() - 2);
		assertEquals(cam.getString(R.string.front_camera_not_available), ShadowToast.getTextOfLatestToast());
		// The switch falls back off, and the same Camera object stays open with id 0.
		assertFalse(sw.getSwitchState());
		assertSame(open, cam.mCam);
		assertEquals(0, cam.mCameraId);
	}

	@Test
	public void flashSliderSwipeStepsTheFlashMode() {
		addCameras(BACK);
		CameraUIActivity cam = openCamera();
		assertEquals(Camera.Parameters.FLASH_MODE_AUTO, flash(cam));
		View slider = cam.findViewById(R.id.cameraModeSliderBg);
		// Right swipes step off, auto, on, torch; torch is the last mode, so the third swipe
		// leaves it there.
		String[] expected = { Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_TORCH };
		for (String mode : expected) {
			touch(slider, MotionEvent.ACTION_DOWN, 10);
			touch(slider, MotionEvent.ACTION_MOVE, 30);
			touch(slider, MotionEvent.ACTION_MOVE, 60);
			touch(slider, MotionEvent.ACTION_UP, 60);
			assertEquals(mode, flash(cam));
		}
		// Left swipes walk back down the same order and stop at off.
		for (String mode : new String[] { Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_OFF }) {
			touch(slider, MotionEvent.ACTION_DOWN, 60);
			touch(slider, MotionEvent.ACTION_MOVE, 40);
			touch(slider, MotionEvent.ACTION_MOVE, 10);
			touch(slider, MotionEvent.ACTION_UP, 10);
			assertEquals(mode, flash(cam));
		}
		// one counted move to the right is a right swipe too
		touch(slider, MotionEvent.ACTION_DOWN, 10);
		touch(slider, MotionEvent.ACTION_MOVE, 60);
		touch(slider, MotionEvent.ACTION_UP, 60);
		// From off, this single right swipe lands on auto.
		assertEquals(Camera.Parameters.FLASH_MODE_AUTO, flash(cam));
	}

	@Test
	public void shutterOpensTheEditorWithTheMirroredFrontPhoto() {
		addCameras(BACK, FRONT);
		// Camera 1, the front one, is chosen before opening, so the shutter photo comes from it.
		PrefrenceActivity.setCameraId(1);
		CameraUIActivity cam = openCamera();
		// Clearing the handed-over bitmap first means the non-null check below proves that the
		// shutter set a new one.
		InstantImageView.setOrgBitmap(null, -1, 0);
		cam.findViewById(R.id.left_strip).performClick();
		Intent next = Shadows.shadowOf(cam).getNextStartedActivity();
		assertEquals(MainEditActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(InstantImageView.orgBitmapBig);
		// a non-zero camera id makes the editor mirror the photo
		assertEquals(1, (int) ReflectionHelpers.getStaticField(InstantImageView.class, "orgAngle"));
		// The camera screen closes once the editor has been started.
		assertTrue(cam.isFinishing());
	}

	@Test
	public void otherStripsOpenSettingsTheGalleryOrLeave() {
		addCameras(BACK);
		CameraUIActivity cam = openCamera();
		cam.findViewById(R.id.right_strip).performClick();
		assertEquals(PrefrenceActivity.class.getName(), Shadows.shadowOf(cam).getNextStartedActivity().getComponent().getClassName());
		View top = cam.findViewById(R.id.strip_top);
		// An ACTION_UP near the left of the top strip does not leave. One at x = 360, the middle
		// of the 720 px screen, finishes the activity.
		touch(top, MotionEvent.ACTION_UP, 50);
		assertFalse(cam.isFinishing());
		touch(top, MotionEvent.ACTION_UP, 360);
		assertTrue(cam.isFinishing());

		// The first screen has finished, so a fresh one is opened to try the middle strip.
		cam = openCamera();
		cam.findViewById(R.id.middle_strip).performClick();
		Intent back = Shadows.shadowOf(cam).getNextStartedActivity();
		assertEquals(InstantHomeActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(cam.isFinishing());
		// Building the home screen from the intent the middle strip sent makes it start the image
		// picker for a result right away.
		InstantHomeActivity gallery = Robolectric.buildActivity(InstantHomeActivity.class, back).setup().get();
		Intent pick = Shadows.shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
	}
}
