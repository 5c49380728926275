/*
 * Channel page that supplies the base list fragment with its controllers. The file and more
 * controllers are always the news-group ones, and the refresh controller is picked from the
 * category id and type. It also maps institution arguments to a category before the base view is
 * built.
 */
package com.dorbetor.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorbetor.activity.controller.AudioGroupResultWebController;
import com.dorbetor.activity.controller.BaseListController;
import com.dorbetor.activity.controller.NewsGroupResultFileController;
import com.dorbetor.activity.controller.NewsGroupResultMoreController;
import com.dorbetor.activity.controller.NewsGroupResultWebController;
import com.dorbetor.activity.controller.SubjectWebController;

import java.util.HashMap;

/**
 * One news channel page: file cache, web refresh and load more through the news-group
 * controllers; the audio channel ("5") refreshes through the audio controller, a topic's subject
 * list through the subject controller.
 */
public class NewsFragment extends BaseListFragment {
	/**
	 * Per release-hall tab (37, 29, 30): true shows the release list, false the news list.
	 */
	public static HashMap<String, Boolean> gParticularChannelRelease = new HashMap<String, Boolean>();

	static {
		// The map is static and mutable, so a change made through one page is seen by every
		// NewsFragment.
		gParticularChannelRelease.put("37", false);
		gParticularChannelRelease.put("29", true);
		gParticularChannelRelease.put("30", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An institution page passes its id as "tagId" and its type as "type".
		Bundle args = getArguments();
		// tagId is copied in only when categoryid is missing, so a given categoryid always wins.
		// This runs before super.onCreateView.
		if (args != null && args.getString("categoryid") == null && args.getString("tagId") != null) {
			args.putString("categoryid", args.getString("tagId"));
			args.putString("categorytype", args.getString("type"));
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void getFileData() {
	}

	@Override
	public BaseAdapter configAdapter() {
		return null;
	}

	@Override
	public BaseListController configRefreshController() {
		// Category 5 is checked first, so it gets the audio controller even when its type is
		// subject.
		if ("5".equals(categoryid)) {
			return new AudioGroupResultWebController(this);
		}
		if ("subject".equals(categorytype)) {
			// A subject page passes itemId as the topic id.
			return new SubjectWebController(this, itemId);
		}
		return new NewsGroupResultWebController(this, this);
	}

	@Override
	public BaseListController configFileController() {
		return new NewsGroupResultFileController(this, this);
	}

	@Override
	public BaseListController configMoreController() {
		return new NewsGroupResultMoreController(this, this);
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
