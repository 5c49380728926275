/*
 * Shared helpers for the Robolectric tests, built around one pattern: start the app against the
 * local server, then drive it by the texts a person sees. server wraps each test with the local
 * server and first loads Robolectric's native parts on the main thread. home launches the home
 * screen and waits until its feed shows. The waitFor, settle and advance helpers let background
 * threads and the main looper run, either in real time or on the looper's clock. all, texts, find
 * and tap walk the view tree to read and press what is on screen.
 */
package com.dorbetor;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.activity.ui.HomeActivity;
import com.dorbetor.http.HttpBot;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.manager.usercenter.http.UserCenterHttpRequest;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the local server, a login, the home screen, waiting, and finding and tapping views. */
public class TestUtils {

	/** The local server around each test: {@code @Rule public final TestRule server = TestUtils.server();} */
	public static TestRule server() {
		// A fresh server for each test: before starts it, after stops it.
		return new ExternalResource() {
			private LocalServer server;

			@Override
			protected void before() {
				// Robolectric's native runtime (SQLite, graphics) is loaded once per sandbox, and looks up java.io's and
				// java.nio's classes at its first file decode; done first by a worker thread, that can abort the run,
				// so both happen here, on the main thread.
				SQLiteDatabase.create(null).close();
				try {
					BitmapFactory.decodeFile(File.createTempFile("none", ".png").getPath());
				} catch (IOException e) {
					throw new AssertionError(e);
				}
				// Starts only after the native warm-up above, so the app's first background work
				// cannot be the first to load it.
				server = LocalServer.start();
			}

			@Override
			protected void after() {
				server.stop();
			}
		};
	}

	/** Logs the server's reader in as that user type ("1" a reader, "8" a reporter), saved as the login screen does. */
	public static void login(String type) throws Exception {
		// Logs in through the real login request against the local server and saves the answer, so
		// later screens find a saved user of that type.
		UserCenterManager.saveUser(RuntimeEnvironment.getApplication(),
				new UserCenterHttpRequest().login("reader@example.com", "secret123", type).getResponseObj(), type);
	}

	/** The texted code for the number: the local message gateway answers a new request with it. */
	public static String verifyCode(String phone) throws Exception {
		// Posts the number as userName and reads responseObj.verifyCode from the answer.
		return new JSONObject(HttpBot.getInstance().post(UserCenterHttpRequest.USER_URL + "verifycode",
				Collections.singletonMap("userName", phone))).getJSONObject("responseObj").getString("verifyCode");
	}

	/** The home screen started as the launcher does (a fresh process, a finger on the screen), once its news shows. */
	public static HomeActivity home() throws Exception {
		SystemManager.getInstance().setNewsInterval(null);
		// Adds a 520 dp height qualifier to the current configuration.
		RuntimeEnvironment.setQualifiers("+h520dp"); // a phone with room for the feed's search bar above its first rows
		// Puts the app in touch mode, as it is after a finger has touched the screen.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// The live row's title shows only once the first channel's news has loaded.
		waitFor(home, () -> seen(home).contains("直播：国务院政策例行吹风会"));
		return home;
	}

	/** Idles the main looper every 50 ms until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is real time: ten seconds after the call. The condition is checked after
		// each idle, so it can pass on the first round.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			Thread.sleep(50);
		}
	}

	/** Lets background work and the main looper run for the given time. */
	public static void settle(long millis) throws Exception {
		// Idles every 50 ms until the time is up, and once more at the end, so work posted during
		// the last sleep still runs.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Moves the main looper's clock on by the given time, running what falls due. */
	public static void advance(long millis) {
		// Runs everything that falls due on the main looper as its clock moves on, without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** As waitFor, but the clock moves with real time and the screen is drawn, as the display does. */
	public static void waitFor(Activity screen, Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms give about ten seconds. The final assert checks the condition once
		// more and lists the screen's texts if it fails.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			settle(screen, 50);
		}
		assertTrue("not within 10 s: " + seen(screen), condition.call());
	}

	/** Lets the app work for a while; the screen is drawn meanwhile, as the display does, so its scrolls move on. */
	public static void settle(Activity screen, long millis) throws Exception {
		// Real sleep first, so background threads can post their results; then the looper clock
		// moves on by the same time, so those results and any delayed tasks run.
		Thread.sleep(millis);
		advance(millis);
		View d = screen.getWindow().getDecorView();
		// Drawing the window drives scroll animations that step only when drawn, such as a list's
		// fling or smooth scroll.
		d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Texts of the views a person sees on the activity's screen. */
	public static List<String> seen(Activity activity) {
		return texts(activity.getWindow().getDecorView(), true);
	}

	/** The texts under root, trimmed, empty ones left out; only those on screen when asked. */
	public static List<String> texts(View root, boolean shown) {
		List<String> texts = new ArrayList<>();
		for (View v : all(root)) {
			// A view counts only if it is a TextView and, when shown is true, on screen; trimmed
			// empty texts are dropped.
			String text = v instanceof TextView && (!shown || onScreen(v)) ? ((TextView) v).getText().toString().trim() : "";
			if (!text.isEmpty()) {
				texts.add(text);
			}
		}
		return texts;
	}

	/** The list's items as text. */
	public static List<String> items(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> items = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// String.valueOf turns each item into text, so a null item becomes "null".
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}

	public static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}

	/** Taps the text shown on screen (once it is laid out), as a finger does: the nearest view that listens to clicks. */
	public static void tap(View root, String text) {
		// Idles first so pending layout has run and visibility checks see the current screen.
		ShadowLooper.idleMainLooper();
		for (View v : all(root)) {
			// The trimmed text must equal the argument exactly; the first match in breadth-first
			// order wins.
			if (v instanceof TextView && onScreen(v) && text.equals(((TextView) v).getText().toString().trim())) {
				// Climbs to the nearest view that has a click listener, as a touch would reach it.
				while (!v.hasOnClickListeners()) {
					v = (View) v.getParent();
				}
				v.performClick();
				return;
			}
		}
		throw new AssertionError(text + " not on screen: " + texts(root, true));
	}

	/** The first view of that class under root. */
	public static <T extends View> T find(View root, Class<T> cls) {
		// Breadth first, so the match nearest the root is returned.
		for (View v : all(root)) {
			if (cls.isInstance(v)) {
				return cls.cast(v);
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	public static boolean onScreen(View v) {
		// Shown, and some part of it lies inside the window.
		return v.isShown() && v.getGlobalVisibleRect(new Rect());
	}

	/** The root and every view under it, level by level. */
	public static List<View> all(View root) {
		List<View> views = new ArrayList<>();
		views.add(root);
		// The list grows while it is walked by index, so each view's children are added after
		// every view already listed: level by level, root first.
		for (int i = 0; i < views.size(); i++) {
			for (int c = 0; views.get(i) instanceof ViewGroup && c < ((ViewGroup) views.get(i)).getChildCount(); c++) {
				views.add(((ViewGroup) views.get(i)).getChildAt(c));
			}
		}
		return views;
	}
}
