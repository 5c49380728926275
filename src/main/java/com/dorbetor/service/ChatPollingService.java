/*
 * Every 20 seconds requests chat data for the article and since-id that LiveDataUtils currently
 * holds, and sends any CommentData in a local broadcast under ChatRoomFragment's action and extra
 * key. A null result or data of another type sends nothing.
 */
package com.dorbetor.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dorbetor.activity.fragment.ChatRoomFragment;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.CommentData;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.live.LiveDataUtils;

/** Polls the chat room's new messages and broadcasts them to ChatRoomFragment. */
public class ChatPollingService extends BasePollingService {

	@Override
	protected int getPeriodSeconds() {
		return 20;
	}

	@Override
	protected void poll() {
		// The type code depends on whether the current live type is "live"; LivePollingService
		// sends a different pair of codes to the same request.
		String type = "live".equals(LiveDataUtils.getCurLiveType()) ? "4" : "7";
		BaseResult result = new HttpRequestUtils().getLiveData(LiveDataUtils.getCurArticleId(), type,
				LiveDataUtils.getSinceId(), "");
		if (result != null && result.getData() instanceof CommentData) {
			Intent intent = new Intent(ChatRoomFragment.ChatReceiver.ACTION);
			intent.putExtra(ChatRoomFragment.CHATDATA, (CommentData) result.getData());
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}
}
