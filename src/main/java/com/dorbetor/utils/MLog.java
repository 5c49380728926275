/*
 * Thin wrappers over android.util.Log under one fixed tag, turning null messages into "null".
 */
package com.dorbetor.utils;

import android.util.Log;

import java.util.List;
import java.util.Map;

/** Debug logging over android.util.Log; every method accepts null. */
public class MLog {

	private static final String TAG = "dorbetor";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	/**
	 * Writes at debug level.
	 */
	public static void s(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag == null ? TAG : tag, String.valueOf(msg));
	}

	public static void printStackTrace(Throwable t) {
		// The empty message leaves only the throwable's stack trace in the log.
		Log.e(TAG, "", t);
	}

	public static void list(String label, List<?> list) {
		// The list prints through its toString, e.g. "ids: [a, b]".
		i(label + ": " + list);
	}

	public static void map(String label, Map<?, ?> map) {
		i(label + ": " + map);
	}
}
