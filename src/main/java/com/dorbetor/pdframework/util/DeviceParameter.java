/*
 * Reads screen measures from the resources' display metrics. It converts dp to pixels, gives the
 * width as an int or a float, and stores the display height read from an Activity's default
 * display.
 */
package com.dorbetor.pdframework.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceParameter {

	private static int displayHeight;

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getIntScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void initDisplayHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		displayHeight = metrics.heightPixels;
	}
}
