/*
 * Forwards to CommonUtils.isNetworkConnected, so both report the same connection state.
 */
package com.dorbetor.pdframework.util;

import android.content.Context;

public class NetWorkUtils {

	public static boolean isNetConnected(Context context) {
		return CommonUtils.isNetworkConnected(context);
	}
}
