/*
 * Every 60 seconds requests the user's message data and sends any MessageData in a local broadcast
 * under MessageDataUtils' receiver action; a null result or data of another type sends nothing.
 */
package com.dorbetor.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.MessageData;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.message.MessageDataUtils;

/** Polls the user's unread counts (red dots) and broadcasts them to MessageDataUtils' receiver. */
public class MessagePollingService extends BasePollingService {

	@Override
	protected int getPeriodSeconds() {
		return 60;
	}

	@Override
	protected void poll() {
		BaseResult result = new HttpRequestUtils().getMessageData();
		if (result != null && result.getData() instanceof MessageData) {
			Intent intent = new Intent(MessageDataUtils.MessageReceiver.ACTION);
			intent.putExtra(MessageDataUtils.MESSAGEDATA, (MessageData) result.getData());
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}
}
