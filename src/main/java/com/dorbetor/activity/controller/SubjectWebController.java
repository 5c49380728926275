/*
 * Requests one topic by id and the fragment's category in the background. On the main thread it
 * then puts the topic's news groups into the fragment's adapter.
 */
package com.dorbetor.activity.controller;

import android.os.AsyncTask;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.entry.TopicResult;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.ToastUtils;

/**
 * Loads a topic page (/content/getlistbytopicid) into the subject list: its focus, buttons and
 * each section's title and items, as TopicJsonParser lays them out.
 */
public class SubjectWebController extends BaseListController {
	private String topicId;

	public SubjectWebController(BaseListFragment fragment, String topicId) {
		this.fragment = fragment;
		this.topicId = topicId;
	}

	@Override
	public void getData() {
		// The refresh flag stays false while the request runs, and onPostExecute sets it back on
		// every outcome, so further pulls are ignored until then.
		fragment.setRefreshFlag(false);
		new AsyncTask<Void, Void, TopicResult>() {
			@Override
			protected TopicResult doInBackground(Void... params) {
				return new HttpRequestUtils().getSubject(topicId, fragment.getCategoryid());
			}

			@Override
			protected void onPostExecute(TopicResult result) {
				fragment.getListView().onRefreshComplete();
				fragment.setRefreshFlag(true);
				// An empty or failed reply leaves the current list as it is, and the toast is
				// skipped once the fragment has no activity.
				if (result == null || result.getData() == null || CheckUtils.isEmptyList(result.getData().getNewsGroups())) {
					if (fragment.getActivity() != null) {
						ToastUtils.show(fragment.getActivity(), R.string.no_data_notify_text);
					}
					return;
				}
				// The fragment must supply a NewsSingleItemAdapter, or this cast throws.
				NewsSingleItemAdapter adapter = (NewsSingleItemAdapter) fragment.getAdapter();
				adapter.setNewsGroups(result.getData().getNewsGroups());
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}
}
