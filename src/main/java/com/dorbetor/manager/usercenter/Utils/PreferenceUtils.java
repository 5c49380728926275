/*
 * Wraps the framework PreferenceUtils for the user center, so both work on the same preferences
 * from getPreferences. String reads and writes, boolean saves and removal go straight to the
 * framework helpers. Boolean and int reads and int writes use the SharedPreferences it returns,
 * with the caller's default.
 */
package com.dorbetor.manager.usercenter.Utils;

import android.content.Context;

/**
 * 用户中心的配置读写，与 com.dorbetor.pdframework.util.PreferenceUtils 使用同一个配置文件
 */
public class PreferenceUtils {

    public static boolean getBoolPreference(String key, boolean def, Context context) {
        // Reads through getPreferences so the caller can supply a default.
        return com.dorbetor.pdframework.util.PreferenceUtils.getPreferences(context).getBoolean(key, def);
    }

    public static void saveBoolPreference(String key, boolean value, Context context) {
        com.dorbetor.pdframework.util.PreferenceUtils.saveBoolPreference(key, value, context);
    }

    public static String getStringPreference(String key, String def, Context context) {
        return com.dorbetor.pdframework.util.PreferenceUtils.getStringPreference(key, def, context);
    }

    public static void saveStringPreference(String key, String value, Context context) {
        com.dorbetor.pdframework.util.PreferenceUtils.saveStringPreference(key, value, context);
    }

    public static int getIntPreference(String key, int def, Context context) {
        return com.dorbetor.pdframework.util.PreferenceUtils.getPreferences(context).getInt(key, def);
    }

    public static void saveIntPreference(String key, int value, Context context) {
        // commit writes synchronously and blocks the caller until the value is stored.
        com.dorbetor.pdframework.util.PreferenceUtils.getPreferences(context).edit().putInt(key, value).commit();
    }

    public static void removePreference(String key, Context context) {
        com.dorbetor.pdframework.util.PreferenceUtils.removePreference(key, context);
    }
}
