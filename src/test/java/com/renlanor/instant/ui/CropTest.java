package com.renlanor.instant.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.renlanor.instant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropTest {
	InstantHomeActivity home;

	/** A PNG in three bands from top to bottom, red, green and blue; or a JPEG turned by EXIF. */
	static File image(String name, int w, int h, String orientation) throws IOException {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		int[] px = new int[w * h];
		for (int i = 0; i < px.length; i++)
			px[i] = i < px.length / 3 ? Color.RED : i < px.length * 2 / 3 ? Color.GREEN : Color.BLUE;
		b.setPixels(px, 0, w, 0, 0, w, h);
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(orientation == null ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		}
		if (orientation != null) {
			ExifInterface exif = new ExifInterface(f.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
			exif.saveAttributes();
		}
		return f;
	}

	/** The picture as the phone's media store holds it: a row for it, its bytes in the row's file. */
	static Uri store(File f) throws IOException {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
		row.put(MediaStore.Images.Media.MIME_TYPE, f.getName().endsWith("png") ? "image/png" : "image/jpeg");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		try (Cursor c = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			File data = new File(c.getString(0));
			data.getParentFile().mkdirs();
			Files.copy(f.toPath(), data.toPath());
		}
		return uri;
	}

	/** Home's gallery button, the picker answering with the media store entry of this file. */
	Intent pick(Uri picked) {
		home = Robolectric.buildActivity(InstantHomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		home.findViewById(R.id.btn_galaxy).performClick();
		ShadowActivity.IntentForResult picker = Shadows.shadowOf(home).getNextStartedActivityForResult();
		Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
		assertEquals("image/*", picker.intent.getType());
		Shadows.shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
		return Shadows.shadowOf(home).getNextStartedActivity();
	}

	CutPictureActivity crop() throws IOException {
		return Robolectric.buildActivity(CutPictureActivity.class, pick(store(image("bands.png", 600, 1200, null)))).setup().get();
	}

	static void touch(CutPictureActivity cut, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		cut.dispatchTouchEvent(e);
		e.recycle();
	}

	static float[] matrix(CutPictureActivity cut) {
		float[] v = new float[9];
		cut.imageMatrix.getValues(v);
		return Arrays.copyOf(v, 6);
	}

	/** Cut: the editor opens with the square the activity hands over. */
	static Bitmap cutAndHandOver(CutPictureActivity cut) {
		InstantImageView.setOrgBitmap(null, 0, 0);
		cut.findViewById(R.id.cut).performClick();
		assertEquals(MainEditActivity.class.getName(), Shadows.shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cut.isFinishing());
		return InstantImageView.orgBitmapBig;
	}

	/** Size and the band colours at the left, top, right and bottom edges. */
	static String bands(Bitmap b) {
		int w = b.getWidth();
		return w + "x" + b.getHeight() + " " + band(b.getPixel(5, w / 2)) + band(b.getPixel(w / 2, 5)) + band(b.getPixel(w - 5, w / 2)) + band(b.getPixel(w / 2, w - 5));
	}

	static String band(int c) {
		return c == Color.RED ? "R" : c == Color.GREEN ? "G" : c == Color.BLUE ? "B" : Integer.toHexString(c);
	}

	@Test
	public void galleryPickOpensTheCropWithTheImageDecodedAndTurned() throws IOException {
		Intent next = pick(store(image("turned.jpg", 3200, 1000, "6")));
		assertEquals(CutPictureActivity.class.getName(), next.getComponent().getClassName());
		// halved below 3000 px a side, then turned a quarter: 1600x500 stands up
		Bitmap b = CutPictureActivity.sourceBitmap;
		assertEquals(500, b.getWidth());
		assertEquals(1600, b.getHeight());
	}

	@Test
	public void anUnreadablePickShowsTheErrorToast() throws IOException {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "gone.jpg");
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		assertNull(pick(uri));
		assertEquals(home.getString(R.string.error_openfiles), ShadowToast.getTextOfLatestToast());
		// turned by EXIF, but the picture after the EXIF block is cut away
		File broken = image("broken.jpg", 64, 64, "6");
		byte[] jpeg = Files.readAllBytes(broken.toPath());
		Files.write(broken.toPath(), Arrays.copyOf(jpeg, 4 + ((jpeg[4] & 0xff) << 8 | jpeg[5] & 0xff)));
		ShadowToast.reset();
		assertNull(pick(store(broken)));
		assertEquals(home.getString(R.string.error_openfiles), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cropRestoredWithoutItsPhotoShowsThePlaceholderAndCutsNothing() {
		CutPictureActivity.sourceBitmap = null;
		CutPictureActivity cut = Robolectric.buildActivity(CutPictureActivity.class).setup().get();
		// the placeholder is scaled to cover the frame as a photo would be
		float scale = matrix(cut)[Matrix.MSCALE_X];
		assertTrue(scale > 0 && !Float.isInfinite(scale));
		cut.findViewById(R.id.cut).performClick();
		assertNull(Shadows.shadowOf(cut).getNextStartedActivity());
		cut.findViewById(R.id.cancel).performClick();
		assertTrue(cut.isFinishing());
	}

	@Test
	public void dragMovesThePhotoUnderTheFrameAndCutHandsThatSquareToTheEditor() throws IOException {
		CutPictureActivity cut = crop();
		// 720x1280 screen: a 576 px frame at (72, 352); the 600x1200 photo fills its width at 0.96
		assertArrayEquals(new float[] { 0.96f, 0, 72, 0, 0.96f, 64 }, matrix(cut), 1e-3f);
		touch(cut, MotionEvent.ACTION_DOWN, 360, 640);
		touch(cut, MotionEvent.ACTION_MOVE, 400, 400);
		touch(cut, MotionEvent.ACTION_UP, 400, 400);
		// up by 240; the move right would uncover the frame, so it is taken back
		assertEquals(72, matrix(cut)[Matrix.MTRANS_X], 1e-3f);
		assertEquals(-176, matrix(cut)[Matrix.MTRANS_Y], 1e-3f);
		assertEquals("600x600 BGBB", bands(cutAndHandOver(cut)));
	}

	@Test
	public void pinchZoomsBetweenCoverAndTenTimesAndCancelGoesBack() throws IOException {
		CutPictureActivity cut = crop();
		touch(cut, MotionEvent.ACTION_DOWN, 300, 640);
		touch(cut, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300, 640, 420, 640);
		touch(cut, MotionEvent.ACTION_MOVE, 300, 640, 540, 640);
		assertEquals(1.92f, matrix(cut)[Matrix.MSCALE_X], 1e-3f);
		touch(cut, MotionEvent.ACTION_MOVE, 300, 640, 1700, 640);
		assertEquals(0.96f, matrix(cut)[Matrix.MSCALE_X], 1e-3f);
		touch(cut, MotionEvent.ACTION_MOVE, 300, 640, 360, 640);
		assertArrayEquals(new float[] { 0.96f, 0, 72, 0, 0.96f, 64 }, matrix(cut), 1e-3f);
		cut.findViewById(R.id.cancel).performClick();
		assertTrue(cut.isFinishing());
		assertNull(Shadows.shadowOf(cut).getNextStartedActivity());
	}

	@Test
	public void rotateTurnsThePhotoAndTheCutSquareAQuarterLeft() throws IOException {
		CutPictureActivity cut = crop();
		cut.findViewById(R.id.rotate).performClick();
		// turned about the view's centre: the photo's top-left corner is now at the bottom left
		assertArrayEquals(new float[] { 0, 0.96f, -216, -0.96f, 0, 928 }, matrix(cut), 1e-3f);
		// the middle of the photo under the frame, turned as shown: its top is on the left
		Bitmap turned = cutAndHandOver(cut);
		assertEquals("600x600 RGBG", bands(turned));
	}
}
