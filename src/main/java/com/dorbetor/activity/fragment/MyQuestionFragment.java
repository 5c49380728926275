/*
 * One page of the user's questions. The fragment sets up a pull-to-refresh list and adapter, and
 * MyQuestionWebController2 fills them, taking the user id, device id and type from this fragment's
 * getters.
 */
package com.dorbetor.activity.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorbetor.activity.adapter.template.MyQuestionAdapter;
import com.dorbetor.activity.controller.MyQuestionWebController2;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

/**
 * 我的问答的一页：参数type "question_fragment" 为我的提问，其它为我关注的问题；下拉刷新
 */
public class MyQuestionFragment extends BaseFragment {
	private PullToRefreshListView mListView;
	private MyQuestionAdapter adapter;
	private String type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		type = getArguments().getString("type");
		pDir = "myQuestion";
		// The cache key includes the type, so the two pages keep separate entries.
		key = "myQuestion_" + type;
		mListView = new PullToRefreshListView(getActivity());
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new MyQuestionAdapter(getActivity());
		mListView.setAdapter(adapter);
		// 控制器在构造时读取列表和适配器
		final MyQuestionWebController2 controller = new MyQuestionWebController2(this);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// While a load runs the flag is false, so a new pull is just closed instead of
				// starting a second load.
				if (refreshFlag) {
					controller.getData();
				} else {
					mListView.onRefreshComplete();
				}
			}
		});
		// Enters the refresh state at once, so the first load runs through the listener above.
		mListView.setRefreshing();
		return mListView;
	}

	public MyQuestionAdapter getAdapter() {
		return adapter;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public String getUserId() {
		return UserCenterManager.getUserId(getActivity());
	}

	public String getUdid() {
		// The device id is the platform's ANDROID_ID setting.
		return Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getType() {
		return type;
	}
}
