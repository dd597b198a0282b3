/*
 * Runs as a single JUnit test under Robolectric with native graphics, so the view tree is drawn
 * into a real bitmap. The steps run in order: the backend starts, the activity launches, the
 * looper idles, a fixed 1080 by 1920 measure and layout pass runs, a PNG is captured, the visible
 * texts are printed depth-first, and the backend stops.
 */
package com.bratemex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratemex.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (not a test): runs the backend stand-in on the port
 * of the base_url setting, opens the launcher activity (or -Dactivity=Name), lets the main looper run,
 * writes target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test public void start() throws Exception {
		BackendStandIn backend = BackendStandIn.start(8080, new File("stubs/backend-data.json"));
		String name = System.getProperty("activity", "");
		// With no -Dactivity property the package manager's launcher intent is used. Otherwise the
		// name is resolved inside com.bratemex.app, e.g. -Dactivity=SignInActivity gives
		// com.bratemex.app.SignInActivity.
		Intent intent = name.isEmpty()
				? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bratemex.app")
				: new Intent().setClassName("com.bratemex.app", "com.bratemex.app." + name);
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// idleFor advances the paused main looper's clock by two seconds and runs the tasks posted
		// or delayed within that window.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

		View root = activity.getWindow().getDecorView();
		// Exact measure specs fix the capture at 1080 by 1920 pixels, matching the bitmap below.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// The quality argument of 100 is ignored for the lossless PNG format.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + type.getSimpleName() + " (screenshot: target/screen.png)");
		printTexts(root);
		backend.stop();
	}

	private static void printTexts(View view) {
		// An invisible or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
