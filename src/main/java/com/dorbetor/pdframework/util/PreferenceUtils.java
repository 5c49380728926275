/*
 * Typed getters and setters over the single private preferences file named PREFERENCE_NAME. Every
 * write opens a new editor and commits it, which blocks until the change is on disk. A missing key
 * gives the caller's default for strings and false for booleans; longs can be saved but not read
 * back through this class.
 */
package com.dorbetor.pdframework.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preferences file; removeAllPreference wipes it (PreferenceNoClearUtils keeps its own). */
public class PreferenceUtils {

	/**
	 * Changing this name would point every read at a new, empty file.
	 */
	public static final String PREFERENCE_NAME = "dorbetor";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringPreference(String key, String def, Context context) {
		return getPreferences(context).getString(key, def);
	}

	public static void saveStringPreference(String key, String value, Context context) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolPreference(String key, Context context) {
		// A value of another type stored under the key makes getBoolean throw ClassCastException.
		return getPreferences(context).getBoolean(key, false);
	}

	public static void saveBoolPreference(String key, boolean value, Context context) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void saveLongPreference(String key, long value, Context context) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	public static void removePreference(String key, Context context) {
		getPreferences(context).edit().remove(key).commit();
	}

	public static void removeAllPreference(Context context) {
		getPreferences(context).edit().clear().commit();
	}
}
