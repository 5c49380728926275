/*
 * Creates one news fragment for each category id at construction time and hands them to the pager
 * by index, so the page order follows the order of the id list. Every fragment gets its own
 * argument bundle derived from its id.
 */
package com.dorbetor.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorbetor.activity.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One news list per category id, all created up front.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Integer> categoryIds) {
		super(fm);
		for (Integer id : categoryIds) {
			Bundle bundle = new Bundle();
			// Example: id 12 gives pDir "pDir12", key "tagId12" and categoryid "12"; two equal ids
			// give two pages with the same keys.
			bundle.putString("pDir", "pDir" + id);
			bundle.putString("key", "tagId" + id);
			bundle.putString("categoryid", "" + id);
			bundle.putString("categorytype", "normal");
			bundle.putString("systype", "cms");
			bundle.putString("sinceid", "");
			NewsFragment fragment = new NewsFragment();
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
	}

	/**
	 * Returns the live list itself, so changes made by a caller affect the pages.
	 */
	public List<Fragment> getFragments() {
		return fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
