/*
 * Switches the stored push flag on or off through SettingManager and logs each change.
 */
package com.dorbetor.manager;

import android.content.Context;

import com.dorbetor.utils.MLog;

/**
 * 推送开关。应用内没有推送服务，这里只记下推送是否开启
 */
public class PushSettingManager {

    public static void startPush(Context context) {
        SettingManager.setPushEnabled(true, context);
        MLog.i("push started");
    }

    public static void stopPush(Context context) {
        SettingManager.setPushEnabled(false, context);
        MLog.i("push stopped");
    }
}
