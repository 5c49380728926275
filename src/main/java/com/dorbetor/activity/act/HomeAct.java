/*
 * Looks up the home screen's views once from the activity and exposes them through getters. It
 * owns the two adapters that must show the same channels: the fragment pager adapter and the
 * navigation strip adapter. setChannels feeds both from one list, so tab i and page i stay
 * matched. changeStyle restyles the strip and runs once at construction.
 */
package com.dorbetor.activity.act;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.HomePagerAdapter;
import com.dorbetor.activity.adapter.SlideNaviBaseAdapter;
import com.dorbetor.activity.ui.HomeActivity;
import com.dorbetor.activity.widget.SeekView;
import com.dorbetor.activity.widget.SlideNavigationView;
import com.dorbetor.activity.widget.cycleviewpager.BaseViewPager;
import com.dorbetor.entry.TopChannel;
import com.dorbetor.manager.StyleManager;

import java.util.List;

/**
 * Holds the home screen's views (title bar, channel strip, pager, seek view) and feeds the
 * channel list to the pager and the strip.
 */
public class HomeAct {
	private BaseViewPager pager;
	private HomePagerAdapter homePagerAdapter;
	private SlideNaviBaseAdapter naviAdapter;
	private ImageView btnSort;
	private ImageButton topNews;
	private ImageButton topSearch;
	private SlideNavigationView navigationView;
	private SeekView seekView;
	private View homoetitle;
	private View homoetitle_layout;

	/**
	 * Must run after the activity has set its content view, since every view comes from
	 * findViewById. The strip gets its adapter here; the pager adapter is only created here and is
	 * handed out through getHomePagerAdapter.
	 */
	public HomeAct(HomeActivity activity) {
		pager = (BaseViewPager) activity.findViewById(R.id.pager);
		btnSort = (ImageView) activity.findViewById(R.id.btn_sort);
		topNews = (ImageButton) activity.findViewById(R.id.top_news);
		topSearch = (ImageButton) activity.findViewById(R.id.top_search);
		navigationView = (SlideNavigationView) activity.findViewById(R.id.navigation);
		seekView = (SeekView) activity.findViewById(R.id.seekView);
		homoetitle = activity.findViewById(R.id.homoetitle);
		homoetitle_layout = activity.findViewById(R.id.homoetitle_layout);
		// Built on the activity's support fragment manager, which the pager's fragments are added
		// through.
		homePagerAdapter = new HomePagerAdapter(activity.getSupportFragmentManager());
		naviAdapter = new SlideNaviBaseAdapter(activity);
		navigationView.setAdapter(naviAdapter);
		changeStyle();
	}

	/** One page and one tab per channel, in list order. */
	public void setChannels(List<TopChannel> channels) {
		homePagerAdapter.setChannels(channels);
		naviAdapter.setDatas(channels);
	}

	/**
	 * Call again after a style change; only the strip's item background is restyled here.
	 */
	public void changeStyle() {
		StyleManager.getInstance().setItemBackground(navigationView);
	}

	public BaseViewPager getPager() {
		return pager;
	}

	public HomePagerAdapter getHomePagerAdapter() {
		return homePagerAdapter;
	}

	public ImageView getBtnSort() {
		return btnSort;
	}

	public ImageButton getTopNews() {
		return topNews;
	}

	public ImageButton getTopSearch() {
		return topSearch;
	}

	public SlideNavigationView getNavigationView() {
		return navigationView;
	}

	public SeekView getSeekView() {
		return seekView;
	}

	public View getHomoetitle() {
		return homoetitle;
	}

	public View getHomoetitle_layout() {
		return homoetitle_layout;
	}
}
