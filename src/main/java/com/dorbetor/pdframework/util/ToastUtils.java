/*
 * Static helpers that show a short Toast, from a string resource or from a literal message;
 * showNoWeb shows the app's network-error string resource.
 */
package com.dorbetor.pdframework.util;

import android.content.Context;
import android.widget.Toast;

import com.dorbetor.activity.R;

public class ToastUtils {

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showNoWeb(Context context) {
		show(context, R.string.error_web_notify_text);
	}
}
