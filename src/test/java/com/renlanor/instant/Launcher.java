/*
 * A Robolectric harness that drives the app's launch activity through its lifecycle on a 360 by
 * 640 dp xhdpi screen and lets queued main-thread work run. It then renders the top window into a
 * PNG and walks its view tree.
 */
package com.renlanor.instant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (not a test; the unit-test run leaves it out): does the host's part only. It opens the
 * activity the manifest names MAIN/LAUNCHER as a phone would, lets its handlers run, writes the
 * window to target/screen.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Loads the class that the launch intent names; asSubclass throws ClassCastException if it
		// is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, and makes it visible.
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		// Advances the paused main looper's clock by three seconds, running the messages that fall
		// due, such as delayed handler posts.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		View window = activity.getWindow().getDecorView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog covers the activity, so its window is drawn instead.
		if (dialog != null && dialog.isShowing())
			window = dialog.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, and the target directory must already
		// exist or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + window.getWidth() + "x"
				+ window.getHeight() + "), written to target/screen.png");
		print(window, "");
	}

	private static void print(View view, String indent) {
		// An invisible or gone view is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		// TextViews with text print their class, id and text, and other views print only if they
		// have an id. Children are visited either way, two spaces deeper per level.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": \"" + ((TextView) view).getText() + "\"");
		else if (id.length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + " " + id);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
