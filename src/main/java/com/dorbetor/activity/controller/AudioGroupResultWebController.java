/*
 * Loads an audio topic list from the web for a list fragment and fills the fragment's adapter with
 * it. getData reads the list view, adapter, activity, storage dir and key from the fragment, then
 * posts GetAudioGroupResultByWeb through ActionController with the inner ResultListener. On
 * success the listener stores the response timestamp under the key and shows the groups through
 * showView. When a storage dir is set, it also writes the result to file. getData must run before
 * any callback, because the listener relies on the fields it sets.
 */
package com.dorbetor.activity.controller;

import android.app.Activity;
import android.os.Handler;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.dorbetor.action.file.SaveAudioGroupResultByFile;
import com.dorbetor.action.web.GetAudioGroupResultByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.base.App;
import com.dorbetor.controller.ActionController;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.TopicObject;
import com.dorbetor.manager.AudioGroupResultManager;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.PreferenceUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;
import com.dorbetor.utils.AudioUtils;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioGroupResultWebController extends BaseListController {
	private Activity context;
	private NewsSingleItemAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	private String key;
	private String pDir;
	private TopicObject topicObject;
	private boolean isDo = false;

	public AudioGroupResultWebController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Builds the request map. time_request is the timestamp that the last successful onFinish
	 * saved under key, or "0" when none has been stored yet, so key must already be set.
	 */
	private Map<String, Object> getParams(String categoryid, String categorytype, String systype, String sinceid, String maxid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("time_request", PreferenceUtils.getStringPreference(key, "0", App.getInstance()));
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("categoryid", categoryid);
		params.put("categorytype", categorytype);
		params.put("systype", systype);
		params.put("maxid", maxid);
		params.put("sinceid", sinceid);

		return params;
	}

	@Override
	public void getData() {
		pullToRefreshListView = fragment.getListView();
		if (!fragment.isCanRefresh()) {
			pullToRefreshListView.setMode(Mode.PULL_FROM_START);
		}
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		context = fragment.getActivity();
		pDir = fragment.getpDir();
		key = fragment.getKey();
		String categoryid = fragment.getCategoryid();
		String categorytype = fragment.getCategorytype();
		String systype = fragment.getSystype();
		String sinceid = fragment.getSinceid();
		// maxid is always empty here, so no paging cursor is sent.
		String maxid = "";
		Map<String, Object> params = getParams(categoryid, categorytype, systype, sinceid, maxid);
		ResultListener resultListener = new ResultListener();
		ActionController.postWeb(context, GetAudioGroupResultByWeb.class, params, resultListener);
	}

	/**
	 * Rebuilds the shared player playlist from topicObject. Each group with style "3" is converted
	 * by AudioUtils and handed in turn to DDAudioManager. topicObject is only set by onFinish, so
	 * this must not run before a result has arrived.
	 */
	public void setAudioView() {

		List<Music> musicList = new ArrayList<Music>();

		ArrayList<NewsGroup> newsGroups = topicObject.getNewsGroups();

		for (int i = 0; i < newsGroups.size(); i++) {
			NewsGroup newsgroup = newsGroups.get(i);
			if ("3".equals(newsgroup.getGroup_style())) {
				List<GroupData> groupDatas = newsgroup.getGroup_data();
				musicList = AudioUtils.getMusicList(groupDatas);
				MLog.i("setAudioView musicList=" + musicList.size());

				DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(
						(ArrayList<Music>) musicList);
			}
		}

	}

	class ResultListener implements IResultListener {

		@Override
		public void onStart() {

			// Clears the fragment's refresh flag while the request runs; onFinish and onFail both
			// set it back to true.
			if (fragment.isRefreshFlag()) {
				fragment.setRefreshFlag(false);
			}
		}

		@Override
		public void onFinish(Map<String, Object> result) {

			// The pull-to-refresh animation ends first, so it also stops when the data turns out
			// to be missing.
			pullToRefreshListView.onRefreshComplete();
			fragment.setRefreshFlag(true);
			topicObject = (TopicObject) result.get("data");
			if (topicObject == null) {
				// A result without a data entry is handled like status 1, which shows the no-data
				// toast.
				onFail(1);
				return;
			} else {
				String responseTimestamp = (String) result.get("time_response");
				MLog.i("responseTimestamp=" + responseTimestamp);
				// Saving time_response under key makes the next getParams send it as time_request.
				PreferenceUtils.saveStringPreference(key, responseTimestamp, App.getInstance());
				
				showView();

				if (CheckUtils.isNoEmptyStr(pDir)) {
					saveData(result);
				}
			}

		}

		@Override
		public void onFail(int statusCode) {
			
			// Completion is posted 100 ms later through a Handler bound to the calling thread's
			// looper.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

			// Status 1 and 2 show the no-data text and -99 the network error text; any other code
			// shows no toast.
			switch (statusCode) {
			case 1:
			case 2:

				ToastUtils.show(context, R.string.no_data_notify_text);

				break;
			case -99:

				ToastUtils.show(context, context.getString(R.string.error_web_notify_text));
				break;
			}

			fragment.setRefreshFlag(true);
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {

			// For either value of hasMoreData the list stays in pull-from-start mode with the
			// load-more view hidden; the value is only passed on to the fragment.
			pullToRefreshListView.setMode(Mode.PULL_FROM_START);
			pullToRefreshListView.setAddMoreText("");
			pullToRefreshListView.hideAddMoreView();
			fragment.setHasMoreData(hasMoreData);

		}
	}

	/**
	 * Records the current time for the result's key in SystemManager and sets isMore to false
	 * before posting the map to SaveAudioGroupResultByFile. No listener is given, so nothing here
	 * reacts to the save's outcome.
	 */
	private void saveData(Map<String, Object> result) {
		String mKey = (String) result.get("key");
		SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());
		result.put("isMore", false);
		ActionController.postFile(context, SaveAudioGroupResultByFile.class, result, null);
	}

	/**
	 * Resets AudioGroupResultManager: refresh on, no added style-3 data, and all new groups as the
	 * total. It then replaces the adapter's groups and redraws the list.
	 */
	private void showView() {

		AudioGroupResultManager.getInstance().setRefresh(true);
		AudioGroupResultManager.getInstance().setAddGroupStyle3Data(null);
		AudioGroupResultManager.getInstance().setTotalGroupStyle3Data(topicObject.getNewsGroups());
		adapter.setNewsGroups(topicObject.getNewsGroups());
		adapter.notifyDataSetChanged();
	}
}
