/*
 * Starts and stops a service that a repeating alarm runs again and again. The alarm and its
 * cancellation build their PendingIntent from the same class, action and request code 0. So
 * stopPollingService cancels the alarm set by startPollingService only when it is given the same
 * class and action.
 */
package com.dorbetor.pdframework.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils {

	/** Starts the service now; with seconds above 0 the alarm starts it again every that many seconds. */
	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls).setAction(action);
		context.startService(intent);
		if (seconds > 0) {
			AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The first repeat comes one period after the immediate start; ELAPSED_REALTIME does
			// not wake a sleeping device, and the period is multiplied in long so large values
			// cannot overflow int.
			manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + seconds * 1000L,
					seconds * 1000L, pendingIntent(context, cls, action));
		}
	}

	public static void stopPollingService(Context context, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent(context, cls, action));
		context.stopService(new Intent(context, cls).setAction(action));
	}

	private static PendingIntent pendingIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls).setAction(action);
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
