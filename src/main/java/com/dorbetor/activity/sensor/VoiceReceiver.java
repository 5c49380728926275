/*
 * Broadcast receiver bound to one SearchActivity. Each broadcast makes that activity's news
 * adapter redraw its rows, so their read-aloud state is shown afresh.
 */
package com.dorbetor.activity.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbetor.activity.ui.SearchActivity;

/** Refreshes the search results when the state of a read-aloud item changes. */
public class VoiceReceiver extends BroadcastReceiver {

	private final SearchActivity activity;

	public VoiceReceiver(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The adapter is checked for null, and the redraw is skipped when the activity has none.
		if (activity.getNewsAdapter() != null) {
			activity.getNewsAdapter().notifyDataSetChanged();
		}
	}
}
