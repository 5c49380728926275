/*
 * Turns the channel list into pager fragments. setChannels rebuilds the page list but reuses, from
 * byCategory, the fragment made earlier for the same category id. getItemId and getItemPosition
 * key pages by category, so after notifyDataSetChanged the pager can move kept pages and drop
 * missing ones.
 */
package com.dorbetor.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.dorbetor.activity.fragment.AskListFragment;
import com.dorbetor.activity.fragment.NewsFragment;
import com.dorbetor.activity.fragment.PaperFragment;
import com.dorbetor.entry.TopChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page per home channel: the ask channel ("18") gets the ask list, the paper channel (alias
 * "paper") the e-paper, every other channel a news list of the channel's type ("normal" when
 * unset). A channel keeps its fragment when the list is set again.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
	private List<TopChannel> channels = new ArrayList<TopChannel>();
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Holds every fragment ever created, keyed by category id; entries for channels later removed
	 * stay in the map.
	 */
	private HashMap<String, Fragment> byCategory = new HashMap<String, Fragment>();

	public HomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setChannels(List<TopChannel> channels) {
		this.channels = channels == null ? new ArrayList<TopChannel>() : channels;
		fragments = new ArrayList<Fragment>();
		for (TopChannel channel : this.channels) {
			Fragment fragment = byCategory.get(channel.getCategory_id());
			if (fragment == null) {
				fragment = createFragment(channel);
				// Duplicate category ids in one list share a single fragment.
				byCategory.put(channel.getCategory_id(), fragment);
			}
			fragments.add(fragment);
		}
		notifyDataSetChanged();
	}

	private static Fragment createFragment(TopChannel channel) {
		String id = channel.getCategory_id();
		Fragment fragment;
		if ("18".equals(id)) {
			fragment = new AskListFragment();
		} else if ("paper".equals(channel.getAlias_name())) {
			fragment = new PaperFragment();
		} else {
			fragment = new NewsFragment();
		}
		Bundle bundle = new Bundle();
		// Arguments are fixed at creation, so a reused fragment keeps the name and types of the
		// channel it was first made for; for example, id "5" gives pDir "pDir5" and key "tagId5".
		bundle.putString("pDir", "pDir" + id);
		bundle.putString("key", "tagId" + id);
		bundle.putString("eName", channel.getAlias_name());
		bundle.putString("name", channel.getName());
		bundle.putString("categoryid", id);
		bundle.putString("categorytype", TextUtils.isEmpty(channel.getCategorytype()) ? "normal" : channel.getCategorytype());
		bundle.putString("systype", TextUtils.isEmpty(channel.getSystype()) ? "cms" : channel.getSystype());
		bundle.putString("sinceid", "");
		fragment.setArguments(bundle);
		return fragment;
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// FragmentPagerAdapter uses this id to tag and find the fragment it attached, so ids
		// follow the category rather than the position.
		return channels.get(position).getCategory_id().hashCode();
	}

	@Override
	public int getItemPosition(Object object) {
		int index = fragments.indexOf(object);
		// Lets notifyDataSetChanged move a kept fragment to its new index and remove one that is
		// no longer in the list.
		return index < 0 ? POSITION_NONE : index;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
