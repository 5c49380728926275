/*
 * Base for channel pages. Subclasses fill the fields and controllers read them through the
 * getters. Only pages that need the empty callbacks override them.
 */
package com.dorbetor.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * State shared by every channel page: cache dir and key, category, paging ids and the refresh
 * lock, plus the page-switch and restyle callbacks of the pager hosts.
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * pDir and key name the cache entry a page is kept under, as MyQuestionFragment sets them.
	 */
	protected String pDir;
	protected String key;
	protected String itemId;
	protected String eName;
	protected String name;
	protected String categoryid;
	protected String categorytype;
	protected String systype;
	protected String sinceid;
	/** Cleared while a load runs, so pulls are ignored until it ends. */
	protected boolean refreshFlag = true;
	/**
	 * Set from the last load's report and read back through isCanRefresh.
	 */
	private boolean hasMoreData;

	public String getpDir() {
		return pDir;
	}

	public String getKey() {
		return key;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public String getCategorytype() {
		return categorytype;
	}

	public String getSystype() {
		return systype;
	}

	public String getSinceid() {
		return sinceid;
	}

	public boolean isRefreshFlag() {
		return refreshFlag;
	}

	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	/** Whether the last load reported more data, i.e. pull-up may load more. */
	public boolean isCanRefresh() {
		return hasMoreData;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	/** Called on the page being left. */
	public void onFragmentChange() {
	}

	/** Called on the page being left with the position being selected. */
	public void currentFragment(int position) {
	}

	/** Re-applies day or night style. */
	public void OnStyleChange() {
	}

	/**
	 * Empty by default, and pages with their own loading override it.
	 */
	public void getData() {
	}
}
