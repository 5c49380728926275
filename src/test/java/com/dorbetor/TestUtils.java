package com.dorbetor;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Waiting for the app's background work in tests: runs the main looper until a condition holds. */
public class TestUtils {

	/** Idles the main looper every 50 ms until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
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
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}
}
