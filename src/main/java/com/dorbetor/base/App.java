/*
 * Stores itself in a static instance in onCreate, so getInstance and getContext work only once the
 * app has started. onCreate initializes LitePal, sets both Wi-Fi image flags from one saved
 * setting, starts StatisticsService through PollingUtils and makes two main-thread handlers.
 * Activities register with addActivity and keep the returned reference for removeActivity; exit
 * finishes each one still alive.
 */
package com.dorbetor.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorbetor.manager.SettingManager;
import com.dorbetor.pdframework.util.PollingUtils;
import com.dorbetor.service.StatisticsService;

import org.litepal.LitePal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class App extends Application {

	private static App instance;

	/** Category id of the channel on screen. */
	public static String CURRENT_FRAGMENT_ID;
	/**
	 * Both start from the same setting value; the carousel passes the list flag when loading
	 * images.
	 */
	public static boolean isOnlyWifiForList;
	public static boolean isOnlyWifiForDetail;
	/** Tab positions kept across the tab screens. */
	public static int NEWSPosition;
	public static int ReleasePosition;

	/**
	 * Both handlers post to the main thread.
	 */
	public Handler myMainHandler;
	public Handler myHandler;

	/**
	 * Weak references let a finished activity be collected even when removeActivity was never
	 * called.
	 */
	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
	/** Adverts seen in this run, by category id. */
	private final HashMap<String, Object> advertsMap = new HashMap<String, Object>();

	public static App getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		LitePal.initialize(this);
		isOnlyWifiForList = isOnlyWifiForDetail = SettingManager.getWifiDownloadImage(this);
		PollingUtils.startPollingService(this, 0, StatisticsService.class, "com.dorbetor.service.StatisticsService");
		myMainHandler = new Handler(Looper.getMainLooper());
		myHandler = new Handler(Looper.getMainLooper());
	}

	public WeakReference<Activity> addActivity(Activity activity) {
		WeakReference<Activity> reference = new WeakReference<Activity>(activity);
		activities.add(reference);
		return reference;
	}

	public void removeActivity(WeakReference<Activity> reference) {
		// Removal is by reference identity, so it needs the exact object addActivity returned.
		activities.remove(reference);
	}

	/** Finishes every open screen. */
	public void exit() {
		// Loops over a copy, so an activity's finish path may call removeActivity without a
		// ConcurrentModificationException.
		for (WeakReference<Activity> reference : new ArrayList<WeakReference<Activity>>(activities)) {
			Activity activity = reference.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public void setAdvertsMapEmpty() {
		advertsMap.clear();
	}
}
