/*
 * Reads and writes strings in a separate private preferences file; each save commits synchronously
 * and blocks the calling thread until the write finishes.
 */
package com.dorbetor.pdframework.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences that clearing the cache keeps (a file of their own, which PreferenceUtils.removeAllPreference leaves). */
public class PreferenceNoClearUtils {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("dorbetor_noclear", Context.MODE_PRIVATE);
	}

	public static String getStringPreference(String key, String def, Context context) {
		return getPreferences(context).getString(key, def);
	}

	public static void saveStringPreference(String key, String value, Context context) {
		getPreferences(context).edit().putString(key, value).commit();
	}
}
