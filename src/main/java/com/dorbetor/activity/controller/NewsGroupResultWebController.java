/*
 * Fetches the first page of a news category from the web and replaces the fragment's adapter
 * content with it. getData builds the request, including the last saved response timestamp and,
 * for channels 37, 29 and 30, the current release-tab flag. On success, ResultListener saves the
 * new timestamp under the key, shows the list and caches the result with isMore set to false. With
 * a live notice, completing the refresh and showing the list happen inside the getLiveNotice
 * callback. isHasMoreData then switches the pull mode, the load-more view and the footer. An empty
 * reply goes through onFail, which completes the refresh after 100 ms and reports "Web" failure
 * after 500 ms.
 */
package com.dorbetor.activity.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewTreeObserver;

import com.dorbetor.action.file.SaveNewsGroupResultByFile;
import com.dorbetor.action.web.GetNewsGroupResultByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.activity.fragment.NewsFragment;
import com.dorbetor.activity.listener.NewsGroupResultListener;
import com.dorbetor.base.App;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.LiveNoticeManager;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.PreferenceUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NewsGroupResultWebController extends BaseListController {

	private ArrayList<NewsGroup> newsList;
	private PullToRefreshListView listview;
	private NewsSingleItemAdapter adapter;
	private NewsGroupResultListener listener;
	private Activity context;
	private String pDir;
	private String key;
	boolean canStartMas = true;

	public NewsGroupResultWebController(BaseListFragment fragment,
			NewsGroupResultListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	/**
	 * time_request is the response timestamp last saved under this key, or "0" if none has been
	 * saved. onFinish saves the new one under the same key, so each request sends the previous
	 * reply's time.
	 */
	private Map<String, Object> getParams(String categoryid,
			String categorytype, String systype, String sinceid, String maxid,
			boolean isReleaseTab) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(
				"time_request",
				PreferenceUtils.getStringPreference(key, "0",
						App.getInstance()));
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("categoryid", categoryid);
		params.put("categorytype", categorytype);
		params.put("systype", systype);
		params.put("maxid", maxid);
		params.put("sinceid", sinceid);
		params.put("particular_channel_release_tab", isReleaseTab);

		return params;
	}

	@Override
	public void getData() {
		listview = fragment.getListView();

		// A fragment that cannot load more is limited to pull from start up front, and
		// isHasMoreData may later widen this to BOTH.
		if (!fragment.isCanRefresh()) {
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		context = fragment.getActivity();
		pDir = fragment.getpDir();
		key = fragment.getKey();

		String categoryid = fragment.getCategoryid();
		String categorytype = fragment.getCategorytype();
		String systype = fragment.getSystype();
		String sinceid = fragment.getSinceid();
		// The empty maxid asks for the first page, whereas the load-more controller sends the
		// adapter's max id.
		String maxid = "";
		boolean isReleaseTab = false;

		// particular channels carry their current release tab state
		if("37".equals(categoryid) ||
			"29".equals(categoryid) ||
			"30".equals(categoryid)){
			// The flag is read for the id before the remap, and onFinish compares the echoed value
			// against the flag at arrival.
			isReleaseTab = NewsFragment.gParticularChannelRelease.get(categoryid);
		}
				
		
		//判断是不是特殊新闻
		HashMap<String, String> map = isParticularChannel(fragment, categoryid);
		String id = map.get("categoryId");
		if (!id.equals(categoryid)) {
			categoryid = id;
			pDir = map.get("pDir");
			key = map.get("key");
		}

		Map<String, Object> params = getParams(categoryid, categorytype,
				systype, sinceid, maxid, isReleaseTab);
		// This checks the fragment's own category type, so the remap above does not affect it.
		if ("local".equals(fragment.getCategorytype())) {
			SystemManager.getInstance().setRefreshLocalByWeb(true);
		}

		ResultListener resultListener = new ResultListener();
		new GetNewsGroupResultByWeb().execute(context, params, resultListener);

	}

	/**
	 * The interval is stamped under the result's "key" entry even when context is null and the
	 * file save is skipped. isMore set to false marks a full replacement.
	 */
	private void saveData(Map<String, Object> result) {
		String mKey = (String) result.get("key");

		SystemManager.getInstance().setItemNewsInterval(mKey,
				System.currentTimeMillis());

		// 先存数据
		result.put("isMore", false);
		if (context != null) {
			new SaveNewsGroupResultByFile().execute(context, result, null);
		}
	}

	class ResultListener implements IResultListener {

		@Override
		public void onStart() {
			// The refresh flag stays false while the request is in flight, and every onFinish path
			// and onFail set it back to true.
			if (fragment.isRefreshFlag())
				fragment.setRefreshFlag(false);

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {

			MLog.s("showView Area by web onFinish+++"+fragment.getCategoryid());
			if (LiveNoticeManager.getInstance().isShowLiveNotice(fragment)) {

				MLog.s("showView Area by web onFinish"+fragment.getCategoryid());

				// In this branch, completing the refresh, resetting the flag and showing the list
				// happen only in the callback. It reads newsList when it runs, so it sees the
				// value assigned below if it runs later. An empty list is left to onFail below.
				LiveNoticeManager.getInstance().getLiveNotice(
						fragment.getCategoryid(),
						new LiveNoticeManager.OnLocalDataCallBack() {

							@Override
							public void onFiish(NewsGroup temp) {
								MLog.s("LiveNoticeManager.getInstance().getLiveNotice"+fragment.getCategoryid());
								listview.onRefreshComplete();
								fragment.setRefreshFlag(true);
								if (CheckUtils.isNoEmptyList(newsList))
									showView(newsList);
							}
						});

				newsList = getNewsGroupListFromResult((ArrayList<NewsGroup>) result
						.get("data"));

				// With the live notice still on, onFail(1) also registers a second getLiveNotice
				// callback that redraws the adapter's existing groups.
				if (CheckUtils.isEmptyList(newsList)) {
					onFail(1);
				} else {
					// 若网络请求成功，更新当前请求时间
					String responseTimestamp = (String) result.get(
							"time_response");
					MLog.i("responseTimestamp=" + responseTimestamp);
					// The timestamp is saved only for a non-empty list, so an empty reply leaves
					// the next time_request unchanged.
					PreferenceUtils.saveStringPreference(key,
							responseTimestamp, App.getInstance());
					if (CheckUtils.isNoEmptyStr(pDir))
						saveData(result);
				}
			} else {

				MLog.s("App getNews 9999");

				// This yields a new list with the same groups, or null when the result holds no
				// data list.
				newsList = getNewsGroupListFromResult((ArrayList<NewsGroup>) result
						.get("data"));

				listview.onRefreshComplete();
				fragment.setRefreshFlag(true);

				if (CheckUtils.isEmptyList(newsList)) {
					onFail(1);
				} else {
					// 若网络请求成功，更新当前请求时间
					String responseTimestamp = (String) result.get(
							"time_response");
					MLog.s("\"App getNews responseTimestamp="
							+ responseTimestamp);
					PreferenceUtils.saveStringPreference(key,
							responseTimestamp, App.getInstance());

					// map old particular channel ids to the current ones
					String catogoryId = (String) result.get("categoryid");
					if (catogoryId.equals("28")) {
						catogoryId = "37";
					}
					if (catogoryId.equals("38")) {
						catogoryId = "29";
					}
					if (catogoryId.equals("39")) {
						catogoryId = "30";
					}

					// check old released or not-many-table
					if ("37".equals(catogoryId) ||
						"29".equals(catogoryId) ||
						"30".equals(catogoryId)) {
						// For example, a request sent with false for "29" whose reply arrives
						// after that tab became true is not shown, but it is still saved below.
						Boolean bOldReleased = (Boolean) result.get("particular_channel_release_tab");
						Boolean bCurReleased = NewsFragment.gParticularChannelRelease.get(catogoryId);
						if (bCurReleased.equals(bOldReleased)) {
							showView(newsList);
						}
					} else {
						showView(newsList);
					}

					if (CheckUtils.isNoEmptyStr(pDir))
						saveData(result);
				}
			}

		}

		@Override
		public void onFail(int statusCode) {
			// Both tasks go to the calling thread's looper, so they run after the toast and
			// live-notice steps below. The refresh ends at 100 ms and the listener hears of the
			// failure at 500 ms.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					listview.onRefreshComplete();

				}

			}, 100);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					listener.onLoadFailed("Web");
				}
			}, 500);

			switch (statusCode) {
			case -99:
				ToastUtils.show(App.getInstance(),
						R.string.error_web_notify_text);
				break;
			case 1:
			case 2:
				// Toasts use the application context, but the no-data toast still requires the
				// context set in getData.
				if (context != null)
					ToastUtils.show(App.getInstance(),
							R.string.no_data_notify_text);
				break;
			default:
				break;
			}

			if (LiveNoticeManager.getInstance().isShowLiveNotice(fragment)) {
				MLog.s("showView Area by web onFail");
				LiveNoticeManager.getInstance().getLiveNotice(
						fragment.getCategoryid(),
						new LiveNoticeManager.OnLocalDataCallBack() {

							@Override
							public void onFiish(NewsGroup temp) {
								showView(adapter.getNewsGroups());
							}
						});
			}

			fragment.setRefreshFlag(true);
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {

			// The footer is removed in both branches and re-added only when no more pages exist,
			// so it appears at most once after each call.
			if (hasMoreData) {
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				listview.showAddMoreView();
				listview.getListView().removeFooterView(
						fragment.getFooter_layout());

			} else {
				listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				listview.hideAddMoreView();
				listview.getListView().removeFooterView(
						fragment.getFooter_layout());
				listview.getListView().addFooterView(
						fragment.getFooter_layout());
			}

		}

	}

	private void showView(final ArrayList<NewsGroup> newsGroups) {

		// Reset on every call and cleared by the next global layout, whose listener then removes
		// itself.
		canStartMas = true;
		listview.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						if (canStartMas) {
							canStartMas = false;
						}
						listview.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					}
				});

		// The groups are replaced, not appended, and "Web" is reported on every call, including
		// onFail's redraw of the adapter's own groups.
		adapter.setNewsGroups(newsGroups);
		adapter.notifyDataSetChanged();

		listener.onFinishLoadData("Web");

	}

	/**
	 * The copy constructor already holds src's elements in order, so Collections.copy rewrites
	 * each slot with the same element. The result is a shallow copy, and null input gives null.
	 */
	public ArrayList<NewsGroup> getNewsGroupListFromResult(
			ArrayList<NewsGroup> src) {

		ArrayList<NewsGroup> dest = null;
		if (src != null) {
			dest = new ArrayList<NewsGroup>(src);
			Collections.copy(dest, src);
		}

		return dest;
	}

}
