/*
 * Starts an update check from an Activity by handing it to CheckUpdateController.
 */
package com.dorbetor.manager;

import android.app.Activity;

import com.dorbetor.activity.controller.CheckUpdateController;

/**
 * 启动时自动检查新版本
 */
public class PeopleUpdateManager {
    private static PeopleUpdateManager manager;

    public static PeopleUpdateManager getInstance() {
        if (manager == null) {
            manager = new PeopleUpdateManager();
        }
        return manager;
    }

    /** 与"检查更新"相同的请求，静默进行：已是最新版时不提示 */
    public void checkUpdate(Activity activity) {
        // Each call builds a new controller with a null second argument and the mode "auto", so
        // repeated calls start repeated requests.
        new CheckUpdateController(activity, null).getData("auto");
    }
}
