/*
 * Drives live comment updates by polling: startLive hands the adapter's current max and since ids
 * to LiveDataUtils, registers LiveReceiver for local broadcasts and starts LivePollingService, and
 * stopLive undoes all three. Each broadcast ends the list's refresh and then either appends new
 * comment blocks or drops the top entry. initView creates the receiver, so it has to run before
 * startLive for any broadcast to arrive.
 */
package com.dorbetor.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorbetor.entry.CommentBlock;
import com.dorbetor.entry.CommentData;
import com.dorbetor.manager.live.LiveDataUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.PollingUtils;
import com.dorbetor.service.LivePollingService;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;

public class LiveRoomFragment extends BaseLiveFragment {


	public static final String LIVEDATA = "liveData";
	public static final String LIVERESULT = "liveresult";

	private LiveReceiver receiver;

	@Override
	protected void initView() {
		super.initView();
		receiver = new LiveReceiver();
	}

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	}


	@Override
	public void startLive() {
		if (activity!=null && activity.isActivityAlive()){
			// Seeds LiveDataUtils with the range the adapter already shows; stopLive resets both
			// to empty strings.
			LiveDataUtils.setMaxId(adapter.getMaxId());
			LiveDataUtils.setSinceId(adapter.getSinceId());
			IntentFilter it = new IntentFilter();
			it.addAction(LiveReceiver.ACTION);
			// A failed registration is swallowed, so polling still starts and isRunning still
			// becomes true.
			try{
				LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, it);
			}catch (Exception e){

			}
			PollingUtils.startPollingService(activity, 0, LivePollingService.class, "com.dorbetor.service.LivePollingService");
			isRunning = true;
		}
	}

	@Override
	public void stopLive(boolean isAutomatic) {
		MLog.i("polling stopLive()");
		LiveDataUtils.setMaxId("");
		LiveDataUtils.setSinceId("");
		// Any failure here is swallowed so the service is still stopped and isRunning still
		// cleared.
		try{
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
		}catch (Exception e){

		}
		PollingUtils.stopPollingService(activity, LivePollingService.class, "com.dorbetor.service.LivePollingService");
		isRunning = false;
		// An automatic stop leaves the shown comments in place; only a manual stop empties the
		// adapter and redraws.
		if (!isAutomatic){
			adapter.cleanList();
			adapter.notifyDataSetChanged();
		}
	}

	public class LiveReceiver extends BroadcastReceiver {
		public static final String ACTION = "com.dorbetor.LIVERECEIVER";
		@Override
		public void onReceive(Context context, Intent intent) {
			listView.onRefreshComplete();
			Bundle bundle = intent.getExtras();
			CommentData live = (CommentData) bundle.getSerializable(LIVEDATA);
			// getInt yields 0 when the key is absent, so a broadcast without a result flag is
			// handled as new messages; values other than 0 and 1 do nothing beyond completing the
			// refresh.
			int flag = bundle.getInt(LIVERESULT);
			// 0: new messages, 1: top message deleted
			if(flag == 0) {
				if(live!=null){
					ArrayList<CommentBlock> list = live.getComments();
					if (CheckUtils.isNoEmptyList(list)){
						adapter.addNewList(list);
					}
				}
			}else if(flag == 1){
				adapter.cleanTopList();
			}
		}
	}


}
