/*
 * Lets one Activity notify another by class. Each screen registers a listener under its own class,
 * and changeUI looks up the target class and calls that listener with the Intent on the main
 * thread.
 */
package com.dorbetor.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 按Activity类登记界面刷新监听，changeUI 在主线程通知目标界面
 */
public class UIManager {
    private static UIManager manager;
    /**
     * One listener per Activity class, so a second instance of the same class replaces the first
     * one's listener, and unregistering either instance removes it.
     */
    private final Map<Class<?>, OnUIChangeListener> listeners = new HashMap<Class<?>, OnUIChangeListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static interface OnUIChangeListener {
        public void onUIChange(Intent intent);
    }

    public static synchronized UIManager getInstance() {
        if (manager == null) {
            manager = new UIManager();
        }
        return manager;
    }

    public synchronized void registerUI(Activity activity, OnUIChangeListener listener) {
        listeners.put(activity.getClass(), listener);
    }

    public synchronized void unregisterUI(Activity activity) {
        listeners.remove(activity.getClass());
    }

    public void changeUI(Activity from, Class<?> target, final Intent intent) {
        final OnUIChangeListener listener;
        synchronized (this) {
            // Only the lookup is locked; the listener itself runs outside the lock.
            listener = listeners.get(target);
        }
        // With no listener registered for the target, the Intent is dropped silently.
        if (listener == null) {
            return;
        }
        // On the main thread the listener runs before changeUI returns; from any other thread it
        // is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onUIChange(intent);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUIChange(intent);
                }
            });
        }
    }
}
