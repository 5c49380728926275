/*
 * Starts the app as a person would and records what the first real screen shows. It resolves the
 * launcher activity from the manifest, builds it, and if that activity starts another screen,
 * builds that one from the captured intent. It then gives the app five seconds to load, prints
 * every visible text and writes the screen to a PNG. The looper is paused, so nothing on the main
 * thread runs except when the test idles it.
 */
package com.dorbetor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as a person would: the local replacement server, then the manifest's launcher activity and the
 * screen it opens.
 * Prints the texts on the screen and writes a picture of it to target/start.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

	@Rule
	public final TestRule server = TestUtils.server();

	@Test
	public void start() throws Exception {
		// Limited to the app's own package, so no other launcher activity is picked.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0);
		// Uses the first match; the test fails here if the manifest declares no launcher activity.
		Class<? extends Activity> cls = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		if (next != null) { // the launcher hands on to the screen it chose
			cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(cls, next).setup().get();
		}
		// Fifty rounds of 100 ms real time, each idling the main looper, let background loads
		// finish and post their results.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + cls.getName());
		printTexts(root);
		// At least 1 px each way, because a bitmap cannot be created with a zero size when the
		// root has not been laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	/**
	 * Depth first in child order; a view that is not VISIBLE is skipped together with everything
	 * under it, but views merely scrolled off screen are still printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
