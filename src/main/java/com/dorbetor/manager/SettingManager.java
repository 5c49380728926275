/*
 * Static helpers that read and write user settings through SharedPreferences from PreferenceUtils,
 * each key with its own default: image-only-on-wifi off, push on, font size 3. getSettingInfoList
 * and saveUserInfo turn all four settings into strings and back in a fixed order. Whenever a
 * setting is added or moved, both methods must change together.
 */
package com.dorbetor.manager;

import android.content.Context;

import com.dorbetor.base.App;
import com.dorbetor.pdframework.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户设置，存在与 PreferenceUtils 相同的配置文件中
 */
public class SettingManager {
    /** BaseActivity.onStop 直接读取这个键 */
    public static final String KEY_NIGHT_MODE2 = "night_mode2";
    public static final String KEY_WIFI_DOWNLOAD_IMAGE = "wifi_download_image";
    public static final String KEY_PUSH_ENABLE = "KEY_PUSH_ENABLE";
    public static final String KEY_FONT_SIZE = "font_size";
    /** 字号 1~5，默认中号 */
    public static final int DEFAULT_FONT_SIZE = 3;

    /** 仅在wifi下加载图片 */
    public static boolean getWifiDownloadImage(Context context) {
        // Defaults to false when the key has never been written.
        return PreferenceUtils.getPreferences(context).getBoolean(KEY_WIFI_DOWNLOAD_IMAGE, false);
    }

    public static void setWifiDownloadImage(boolean onlyWifi, Context context) {
        PreferenceUtils.saveBoolPreference(KEY_WIFI_DOWNLOAD_IMAGE, onlyWifi, context);
        // Also updates App's two static flags, so code that reads those instead of preferences
        // sees the change at once.
        App.isOnlyWifiForList = onlyWifi;
        App.isOnlyWifiForDetail = onlyWifi;
    }

    public static boolean getNightMode2(Context context) {
        return PreferenceUtils.getBoolPreference(KEY_NIGHT_MODE2, context);
    }

    public static void setNightMode2(boolean nightMode, Context context) {
        PreferenceUtils.saveBoolPreference(KEY_NIGHT_MODE2, nightMode, context);
    }

    public static boolean getPushEnabled(Context context) {
        // Defaults to true, so push counts as on until it is turned off.
        return PreferenceUtils.getPreferences(context).getBoolean(KEY_PUSH_ENABLE, true);
    }

    public static void setPushEnabled(boolean enabled, Context context) {
        PreferenceUtils.saveBoolPreference(KEY_PUSH_ENABLE, enabled, context);
    }

    public static int getFontSize(Context context) {
        // Returns 3 when nothing is stored; no range check is made here.
        return PreferenceUtils.getPreferences(context).getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public static void setFontSize(int size) {
        // Uses the application instance as context, and commit writes synchronously before
        // returning.
        PreferenceUtils.getPreferences(App.getInstance()).edit().putInt(KEY_FONT_SIZE, size).commit();
    }

    /**
     * 按固定顺序取出全部设置（清除缓存前保存），由 saveUserInfo(List, Context) 按同样顺序写回
     */
    public static List<String> getSettingInfoList(Context context) {
        // Order is wifi image, night mode, push, font size; e.g. ["true", "false", "true", "4"].
        List<String> list = new ArrayList<String>();
        list.add("" + getWifiDownloadImage(context));
        list.add("" + getNightMode2(context));
        list.add("" + getPushEnabled(context));
        list.add("" + getFontSize(context));
        return list;
    }

    public static void saveUserInfo(List<String> list, Context context) {
        // A null list, or one with fewer than four entries, leaves every setting unchanged.
        if (list == null || list.size() < 4) {
            return;
        }
        // Boolean.parseBoolean gives false for anything but "true" (any case), so a damaged entry
        // turns that option off; this call also resets the App flags.
        setWifiDownloadImage(Boolean.parseBoolean(list.get(0)), context);
        setNightMode2(Boolean.parseBoolean(list.get(1)), context);
        setPushEnabled(Boolean.parseBoolean(list.get(2)), context);
        // A font size that is not an integer falls back to 3 instead of stopping the restore.
        try {
            setFontSize(Integer.parseInt(list.get(3)));
        } catch (NumberFormatException e) {
            setFontSize(DEFAULT_FONT_SIZE);
        }
    }
}
