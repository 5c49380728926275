/*
 * Hosts a three-page news pager whose pages are tied to three radio buttons and to category ids
 * 37, 29 and 30. A swipe fires onPageSelected, which checks the matching button. The button's
 * listener then calls setTab, which notifies the old fragment, records the new position and
 * category id, and moves the pager. The page index is kept in App.ReleasePosition from onDestroy
 * until the next onCreate. Style changes pushed by UIManager restyle every page the pager keeps
 * alive.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.MyFragmentPagerAdapter;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.activity.fragment.NewsFragment;
import com.dorbetor.activity.widget.cycleviewpager.BaseViewPager;
import com.dorbetor.base.App;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.manager.MediaProgressManager;
import com.dorbetor.manager.OpenInsitutionManager;
import com.dorbetor.manager.UIManager;

import java.util.ArrayList;

/**
 * Opens on page 0 (category 37) by default. Both the page index and the category id are also
 * copied into shared static fields on App.
 */
public class ReleaseConferenceActivity extends BaseTabActivity implements UIManager.OnUIChangeListener,
		 OpenInsitutionManager.OpenCallBack {
	/**
	 * Starts as "37", the id of page 0. It is static, so all instances share it, and
	 * getCurrentCategoryid() returns the last tab chosen.
	 */
	private static String currentCategoryid = "37";

	/**
	 * Static and public, so other code can read whether this screen is paused; it is true from
	 * onPause until the next onResume.
	 */
	public static boolean isPause = false;

	private LinearLayout mNewsTopLay;
	private RadioButton rb_left, rb_middle, rb_right;
	private BaseViewPager mBaseViewPager;

	private MyFragmentPagerAdapter mFragmentPagerAdapter;

	private RadioGroup rgMain;
	/**
	 * Category id for each pager page, by index; the order must match rb_left, rb_middle and
	 * rb_right.
	 */
	private ArrayList<Integer> mCategoryIds;

	/**
	 * Index of the shown page, 0 to 2; setTab reads it as the old page before replacing it.
	 */
	private int mCurrentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIManager.getInstance().registerUI(this, this);
		// Restored before initView so the radio button checked there matches the saved page.
		mCurrentPosition = App.ReleasePosition;
		initView();
		mBaseViewPager.setCurrentItem(mCurrentPosition);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		MediaProgressManager.getInstance().pauseVideo();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			UIManager.getInstance().unregisterUI(this);
			MediaProgressManager.getInstance().stopVideo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try, so the page index is saved even if unregistering or stopping the
		// video throws.
		App.ReleasePosition = mCurrentPosition;
		super.onDestroy();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.news_top_layout, null);
	}

	public void initView() {
		mNewsTopLay = (LinearLayout) findViewById(R.id.news_top_lay);

		rb_left = (RadioButton) findViewById(R.id.rb_left);
		rb_middle = (RadioButton) findViewById(R.id.rb_middle);
		rb_right = (RadioButton) findViewById(R.id.rb_right);
		rb_left.setText("国新办");
		rb_middle.setText("部门");
		rb_right.setText("地方");

		mBaseViewPager = (BaseViewPager) findViewById(R.id.m_pager); // 页卡内容
		// With three pages, a limit of 2 keeps all of them alive, which lets refreshFragment()
		// restyle every page.
		mBaseViewPager.setOffscreenPageLimit(2);

		mCategoryIds = new ArrayList<Integer>();
		mCategoryIds.add(37);
		mCategoryIds.add(29);
		mCategoryIds.add(30);
		mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mCategoryIds);
		mBaseViewPager.setAdapter(mFragmentPagerAdapter);

		rgMain = (RadioGroup) findViewById(R.id.rg_main);
		rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.rb_left:
					setTab(0);
					break;

				case R.id.rb_middle:
					setTab(1);
					break;

				case R.id.rb_right:
					setTab(2);
					break;

				default:
					break;
				}
			}

		});
		// Checking a button here fires the listener set above, so setTab also runs for the
		// restored position; any index outside 0 to 2 falls back to the left button.
		switch (mCurrentPosition) {
		case 0:
			rgMain.check(R.id.rb_left);
			break;
		case 1:
			rgMain.check(R.id.rb_middle);
			break;
		case 2:
			rgMain.check(R.id.rb_right);
			break;

		default:
			rgMain.check(R.id.rb_left);
			break;
		}
		// 页卡切换监听
		mBaseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Stops any video playing on the page being left.
				MediaProgressManager.getInstance().stopVideo();

				// mCurrentPosition is not set here; checking the button below fires the group
				// listener, which calls setTab to update it.
				currentCategoryid = mCategoryIds.get(position) + "";
				App.CURRENT_FRAGMENT_ID = currentCategoryid;

				switch (position) {
				case 0:
					rgMain.check(R.id.rb_left);
					break;
				case 1:
					rgMain.check(R.id.rb_middle);
					break;
				case 2:
					rgMain.check(R.id.rb_right);
					break;

				default:
					break;
				}
			}

		});
	}

	public void hideTopLayout() {
		mNewsTopLay.setVisibility(View.GONE);
	}

	public void showTopLayout() {
		mNewsTopLay.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("deprecation")
	private void setTab(int idx) {
		switch (idx) {
		case 0:
			rgMain.check(R.id.rb_left);
			break;
		case 1:
			rgMain.check(R.id.rb_middle);
			break;
		case 2:
			rgMain.check(R.id.rb_right);
			break;
		default:
			break;
		}

		mFragmentPagerAdapter.getFragments().get(mCurrentPosition);
		// Tell the previously shown fragment that the tab is changing
		if (mCurrentPosition < mFragmentPagerAdapter.getCount()) {
			BaseFragment f = (BaseFragment) mFragmentPagerAdapter.getFragments().get(mCurrentPosition);
			if (f != null) {
				f.onFragmentChange();
				f.currentFragment(idx);
			}
		}
		mCurrentPosition = idx;
		// idx must be 0 to 2, or get throws IndexOutOfBoundsException; for example, idx 1 gives
		// "29".
		currentCategoryid = mCategoryIds.get(idx) + "";
		App.CURRENT_FRAGMENT_ID = currentCategoryid;

		 mBaseViewPager.setCurrentItem(idx);
	}

	@Override
	public void setStyle() {

		super.setStyle();

		// After the base restyle, pushes the change to every page the pager keeps alive.
		refreshFragment();
	}

	@Override
	public void onUIChange(Intent intent) {
		setStyle();
	}

	@Override
	public void open() {
	}

	@Override
	protected int getTabIndex() {
		return 1;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case ActionConstants.UPADATE_REMINDER_BUTTON_REQUEST_CODE:
			if (resultCode == Integer.parseInt(currentCategoryid)) {
			}
			break;
		}
	}

	public void refreshFragment(int position) {
		if (mBaseViewPager != null) {
			// instantiateItem returns the adapter's fragment for this position; the cast assumes
			// every page is a BaseFragment.
			BaseFragment fragment = (BaseFragment) mBaseViewPager.getAdapter().instantiateItem(mBaseViewPager, position);
			if (fragment != null && fragment instanceof BaseFragment) {
				fragment.OnStyleChange();
			}
		}
	}

	/**
	 * Refreshes the style of the current page and the pages the pager keeps alive beside it, as
	 * far as its offscreen limit.
	 */
	public void refreshFragment() {
		// Refreshes the neighbours first and the current page last. For example, on page 0 of 3
		// with a limit of 2 it refreshes page 1, page 2, then page 0.
		if (mFragmentPagerAdapter != null) {
			int position = mBaseViewPager.getCurrentItem();
			int total = mFragmentPagerAdapter.getCount();
			for (int i = 1; i <= mBaseViewPager.getOffscreenPageLimit(); i++) {
				int rightPosition = position + i;
				int leftPosition = position - i;
				if (rightPosition < total) {
					refreshFragment(rightPosition);
				}
				if (leftPosition >= 0) {
					refreshFragment(leftPosition);
				}
			}
			refreshFragment(position);
		}
	}

	public static String getCurrentCategoryid() {
		return currentCategoryid;
	}

	@Override
	public void onClickTab(int idx) {
		try {
			// Republishes the current category id before the base tab handling runs.
			App.CURRENT_FRAGMENT_ID = currentCategoryid;

			super.onClickTab(idx);
			// 1 is this screen's own getTabIndex() value; the shown page is then cast to
			// NewsFragment and told to refresh, and a failed cast or lookup is caught below.
			if (idx == 1) {
				((NewsFragment) mFragmentPagerAdapter.getFragments().get(mCurrentPosition)).setRefreshing(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
