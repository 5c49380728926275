/*
 * Broadcast receiver that checks connectivity on every broadcast it receives and shows the
 * no-network toast only when CommonUtils reports no connection; a restored connection shows
 * nothing.
 */
package com.dorbetor.activity.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.ToastUtils;

/** Tells the user when the network connection is lost. */
public class NetStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!CommonUtils.isNetworkConnected(context)) {
			ToastUtils.showNoWeb(context);
		}
	}
}
