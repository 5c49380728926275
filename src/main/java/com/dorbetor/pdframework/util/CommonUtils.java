/*
 * Static Android helpers that query a system service or the package manager through the given
 * Context and return plain values. The connectivity checks share getActiveNetwork, the version
 * lookups share getPackageInfo, and the keyboard helpers work through InputMethodManager. Lookups
 * that can fail fall back to null, "" or 0 instead of throwing. The class also holds the
 * refresh-timeout test and the 万 count format that StringUtils.formatCommentCount builds on.
 */
package com.dorbetor.pdframework.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorbetor.constants.ActionConstants;

public class CommonUtils {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated the same as having no active network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isMobileNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// True only when the active network is mobile; an active Wi-Fi connection gives false even
		// while mobile data is on.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static void showKeyBoard(EditText editText, Context context) {
		// Focus is requested first because showSoftInput only acts on the focused view.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyBoard(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void hideKeyBoard(Activity activity) {
		// With no focused view, nothing is hidden.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getCurrentVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getCurrentVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getCurrentAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** True when more than the named period has passed since lastUpdate; 0 means never updated. */
	public static boolean isTimeOut(long lastUpdate, String period) {
		// Only TEN_SECOND has a length; for any other period the length is 0, so the test passes
		// once at least 1 ms has gone by.
		long length = ActionConstants.TEN_SECOND.equals(period) ? ActionConstants.INTERVAL_TEN_SECOND : 0L;
		return lastUpdate == 0 || System.currentTimeMillis() - lastUpdate > length;
	}

	public static boolean isUpJELLY_BEAN() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/** Counts of ten thousand and more are shown in 万, e.g. "12345" becomes "1.2万". */
	public static String getNumberFormat(String count) {
		try {
			// Whitespace around the number is ignored; a null or non-numeric count throws and is
			// returned unchanged.
			long n = Long.parseLong(count.trim());
			if (n < 10000) {
				return String.valueOf(n);
			}
			// The long division truncates to tenths before dividing by 10.0: 12345 gives 12 and
			// "1.2万", 19999 gives "1.9万" with no rounding up, and 100000 gives "10.0万".
			return (n / 1000) / 10.0 + "万";
		} catch (Exception e) {
			return count;
		}
	}
}
