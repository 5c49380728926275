/*
 * startLive schedules refresh once on the app handler after seconds seconds; for example, 30 gives
 * 30000 ms. stopLive removes it and, when the stop is not automatic, empties the list.
 */
package com.dorbetor.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorbetor.base.App;

/**
 * 直播间第三页：排行榜（articletype 6）或访谈精选回答（articletype 5）。
 * 没有轮询服务，运行时每隔seconds秒手动刷新一次。
 */
public class RankRoomFragment extends BaseLiveFragment {

	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			// The isRunning check keeps a run that was already due from refreshing after stopLive.
			if (isRunning) {
				refreshData();
			}
		}
	};

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	}

	@Override
	public void startLive() {
		// Nothing starts once the host activity is gone.
		if (activity != null && activity.isActivityAlive()) {
			isRunning = true;
			App.getInstance().myHandler.postDelayed(refresh, seconds * 1000);
		}
	}

	@Override
	public void stopLive(boolean isAutomatic) {
		isRunning = false;
		App.getInstance().myHandler.removeCallbacks(refresh);
		if (!isAutomatic) {
			adapter.cleanList();
			adapter.notifyDataSetChanged();
		}
	}
}
