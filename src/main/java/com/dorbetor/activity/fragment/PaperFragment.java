/*
 * Paper page. The refresh controller fetches one issue by date in the background and hands it to
 * the merge adapter. A tap on the issue row lets the user pick a past issue from the saved
 * history, which sets date and runs the same fetch.
 */
package com.dorbetor.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.dorbetor.activity.adapter.PaperListMergeAdapter;
import com.dorbetor.activity.controller.BaseListController;
import com.dorbetor.activity.controller.PaperHistoryController;
import com.dorbetor.base.App;
import com.dorbetor.entry.PaperData;
import com.dorbetor.entry.PaperHistoryData;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;

/**
 * 电子报栏目：下拉刷新当天的报纸（/paper/getlist），点期号可从往期中选一期
 */
public class PaperFragment extends BaseListFragment {
	private PaperListMergeAdapter paperAdapter;
	// 选中的往期，只取一次，下拉刷新仍取最新一期
	private String date = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// 报纸按日期整期获取，没有加载更多
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 期号一行的数据是标题文字
				if (parent.getItemAtPosition(position) instanceof String) {
					chooseIssue();
				}
			}
		});
		return view;
	}

	/**
	 * 从保存的往期中选一期并载入
	 */
	private void chooseIssue() {
		// The history is whatever PaperHistoryController last saved. With none saved yet, a toast
		// shows instead of the dialog.
		final PaperHistoryData history = PaperHistoryController.getHistory();
		if (history == null || history.isEmpty()) {
			ToastUtils.show(App.getInstance(), "暂无往期");
			return;
		}
		new AlertDialog.Builder(getActivity()).setTitle("往期")
				.setItems(history.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen row index picks the same entry from the history, because the
						// dialog rows come from it in order. For example, picking the second row
						// sets date to history.get(1).
						date = history.get(which);
						webController.getData();
					}
				}).show();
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
						return new HttpRequestUtils().getPaper(date, "");
					}

					@Override
					protected void onPostExecute(PaperData data) {
						// Clearing date here, before the null check, makes a chosen issue a
						// one-off even when its fetch fails.
						date = "";
						listView.onRefreshComplete();
						// The base's refresh flag is set back here so pulls work again.
						refreshFlag = true;
						// A failed fetch keeps the issue already shown.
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
		// No cache and no load more: both controllers are null, which matches the pull-from-start
		// mode.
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
