/*
 * Every 10 seconds requests live-room data for the article and since-id that LiveDataUtils
 * currently holds, and sends any CommentData in a local broadcast under LiveRoomFragment's action
 * and extra key. A null result or data of another type sends nothing.
 */
package com.dorbetor.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dorbetor.activity.fragment.LiveRoomFragment;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.CommentData;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.live.LiveDataUtils;

/** Polls the live room's new messages and broadcasts them to LiveRoomFragment. */
public class LivePollingService extends BasePollingService {

	@Override
	protected int getPeriodSeconds() {
		return 10;
	}

	@Override
	protected void poll() {
		String type = "live".equals(LiveDataUtils.getCurLiveType()) ? "1" : "2";
		BaseResult result = new HttpRequestUtils().getLiveData(LiveDataUtils.getCurArticleId(), type,
				LiveDataUtils.getSinceId(), "");
		if (result != null && result.getData() instanceof CommentData) {
			Intent intent = new Intent(LiveRoomFragment.LiveReceiver.ACTION);
			intent.putExtra(LiveRoomFragment.LIVEDATA, (CommentData) result.getData());
			// LIVERESULT is always 0 in broadcasts from this service.
			intent.putExtra(LiveRoomFragment.LIVERESULT, 0);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}
}
