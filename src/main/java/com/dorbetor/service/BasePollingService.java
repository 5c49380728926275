/*
 * Runs poll on a private HandlerThread named after the concrete class. Only the first start
 * command creates the thread and posts the task; later ones just return START_STICKY. The task
 * reposts itself after each poll, so the period counts from the end of one poll to the start of
 * the next.
 */
package com.dorbetor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

/** A service that runs poll() on a worker thread at once and then every period seconds until it is stopped. */
public abstract class BasePollingService extends Service {

	private HandlerThread thread;
	private Handler handler;
	private final Runnable task = new Runnable() {
		@Override
		public void run() {
			try {
				poll();
			} catch (Exception e) {
			}
			// Rescheduled even when poll throws, so one failed poll does not end the cycle.
			handler.postDelayed(this, getPeriodSeconds() * 1000L);
		}
	};

	protected abstract int getPeriodSeconds();

	protected abstract void poll();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (thread == null) {
			thread = new HandlerThread(getClass().getSimpleName());
			thread.start();
			handler = new Handler(thread.getLooper());
			handler.post(task);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (thread != null) {
			// Removes the next scheduled run; quitting the looper then ends the thread once any
			// running poll returns.
			handler.removeCallbacks(task);
			thread.quit();
			thread = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
