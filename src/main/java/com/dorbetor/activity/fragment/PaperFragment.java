package com.dorbetor.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.dorbetor.activity.adapter.PaperListMergeAdapter;
import com.dorbetor.activity.controller.BaseListController;
import com.dorbetor.base.App;
import com.dorbetor.entry.PaperData;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;

/**
 * 电子报栏目：下拉刷新当天的报纸（/paper/getlist）
 */
public class PaperFragment extends BaseListFragment {
	private PaperListMergeAdapter paperAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// 报纸按日期整期获取，没有加载更多
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		return view;
	}

	/**
	 * 翻到本栏目时列表淡入
	 */
	public void doAnim() {
		if (listView != null) {
			listView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
		}
	}

	@Override
	public BaseAdapter configAdapter() {
		paperAdapter = new PaperListMergeAdapter(getActivity(), listView, this);
		return paperAdapter;
	}

	@Override
	public BaseListController configRefreshController() {
		return new BaseListController() {

			@Override
			public void getData() {
				new AsyncTask<Void, Void, PaperData>() {

					@Override
					protected PaperData doInBackground(Void... params) {
						// 空日期取最新一期
						return new HttpRequestUtils().getPaper("", "");
					}

					@Override
					protected void onPostExecute(PaperData data) {
						listView.onRefreshComplete();
						refreshFlag = true;
						if (data == null) {
							ToastUtils.show(App.getInstance(), "网络不给力!");
						} else {
							paperAdapter.setData(data);
						}
					}
				}.execute();
			}
		};
	}

	@Override
	public BaseListController configFileController() {
		return null;
	}

	@Override
	public BaseListController configMoreController() {
		return null;
	}

	@Override
	public void getFileData() {
	}

	@Override
	public void getRefreshData() {
	}

	@Override
	public void getMoreData() {
	}

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	}
}
