/*
 * Runs the home tab: a pager of channel fragments driven by a sliding navigation bar, plus top
 * buttons for search, reporter publishing and channel sorting, and a SeekView. onCreate takes its
 * views from HomeAct and builds controllers that load top channels, cover data, paper history and
 * login status. It also starts location, push and web data requests. On each page switch, the
 * listener notifies the fragment being left, records the new channel in ChannelDataUtils and
 * statistics, and runs per-channel extras. currentPosition is the shared index of the selected
 * page. Style changes arrive through UIManager and re-style the header, navigation, SeekView and
 * nearby fragments.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.activity.act.HomeAct;
import com.dorbetor.activity.adapter.HomePagerAdapter;
import com.dorbetor.activity.controller.CoverWebController;
import com.dorbetor.activity.controller.PaperHistoryController;
import com.dorbetor.activity.controller.TopChannelController;
import com.dorbetor.activity.controller.UserInfoController;
import com.dorbetor.activity.fragment.AskListFragment;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.activity.fragment.NewsFragment;
import com.dorbetor.activity.fragment.PaperFragment;
import com.dorbetor.activity.widget.OnlyOneTipDialog;
import com.dorbetor.activity.widget.SeekView;
import com.dorbetor.activity.widget.SlideNavigationView;
import com.dorbetor.activity.widget.cycleviewpager.BaseViewPager;
import com.dorbetor.base.App;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.entry.TopChannel;
import com.dorbetor.manager.ADManager;
import com.dorbetor.manager.MediaProgressManager;
import com.dorbetor.manager.PeopleUpdateManager;
import com.dorbetor.manager.PushSettingManager;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.manager.UIManager;
import com.dorbetor.manager.channel.ChannelDataUtils;
import com.dorbetor.manager.message.MessageDataUtils;
import com.dorbetor.manager.overall.OverAllDataUtils;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.pdframework.util.PreferenceNoClearUtils;
import com.dorbetor.pdframework.util.PreferenceUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.Locate;
import com.dorbetor.utils.StatisticUtils;

import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseTabActivity implements View.OnClickListener, UIManager.OnUIChangeListener {

	private ImageView btnSort;
	private ImageButton mTopNews;
	private ImageButton mTopSearch;
	private HomePagerAdapter homePagerAdapter;
	private BaseViewPager pager;
	private SlideNavigationView navigationView;
	private SeekView seekView;
	private UserInfoController userInfoController;
	private TopChannelController topChannelFileController;
	private CoverWebController coverWebController;
	private PaperHistoryController paperHistoryController;
    private HomeAct homeAct;
	public static final int DELAY_LOAD_TIME = 100;

	/**
	 * Public and static, so it can be read without an instance; false after onResume and true
	 * after onPause.
	 */
	public static boolean isPause = false;

	public BaseViewPager getPager() {
		return pager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for UI change callbacks, which arrive in onUIChange and lead to styleChange.
		UIManager.getInstance().registerUI(this, this);
        SystemManager.setFirstInstall(getApplicationContext());
        SystemManager.getInstance().setAppRunning(true);
        DeviceParameter.initDisplayHeight(this);
        // HomeAct must exist before initViews, which takes the pager, adapter, buttons, navigation
        // bar and SeekView from it.
        homeAct = new HomeAct(this);
		initViews();
		// initTopView, initUserInfo and initPaperHistory use controllers built in initViews;
		// called earlier, their null checks would silently skip the loads.
		initTopView();
		initPush();
		MessageDataUtils.getInstance().register(this);
		initUserInfo();
		initLocate();
		initPaperHistory();
		PeopleUpdateManager.getInstance().checkUpdate(this);
		getCoverData();
		// Listeners are attached only after initViews has filled the view fields they are set on.
		setListener();
		ImageUtils.copyImageToSdcard(this);
		// The first page and top channel 0 are selected before statisticChannel, which reads that
		// channel as current.
		pager.setCurrentItem(0);
		ChannelDataUtils.getInstance().setCurrentTopChannel(0);
		OverAllDataUtils.getInstance(this).startFromWeb();
		statisticChannel();
	}

	/**
	 * 栏目切换统计
	 */
	private void statisticChannel() {
		// Expects a current top channel to be set; it is dereferenced without a null check.
		TopChannel channel = ChannelDataUtils.getInstance()
				.getCurrentTopChannel();
		StatisticUtils.setChannelDb(channel.getCategory_id(),
				channel.getAlias_name());

		// put replaces existing keys, so repeated calls leave one flag per category: 37 false, 29
		// and 30 true.
		NewsFragment.gParticularChannelRelease.put("37", false);
		NewsFragment.gParticularChannelRelease.put("29", true);
		NewsFragment.gParticularChannelRelease.put("30", true);

	}

	/**
	 * Binds the pager to the HomeAct adapter and gives it to the navigation bar, whose page
	 * callbacks come back through listener. Controllers are created only while still null, so a
	 * second call keeps the existing ones.
	 */
	private void initViews() {
		// One dialog instance is shared by both mobile-network tips in pageSelected.
		tipDialog = new OnlyOneTipDialog(this, R.style.dm_alert_dialog);
		pager = homeAct.getPager();
		homePagerAdapter = homeAct.getHomePagerAdapter();
		pager.setAdapter(homePagerAdapter);
		btnSort = homeAct.getBtnSort();
		mTopNews = homeAct.getTopNews();
		mTopSearch = homeAct.getTopSearch();
		navigationView = homeAct.getNavigationView();
		navigationView.setViewPager(pager);
		seekView = homeAct.getSeekView();
		if (topChannelFileController == null){
			topChannelFileController = new TopChannelController(homeAct);
		}
		if (coverWebController == null){
			coverWebController = new CoverWebController(this);
		}
		if (paperHistoryController == null){
			paperHistoryController = new PaperHistoryController();
		}
		if (userInfoController == null){
			userInfoController = new UserInfoController(this);
		}
	}

	/**
	 * 隐藏顶部视图
	 */
	public void hideTitleLayout() {
		homeAct.getHomoetitle().setVisibility(View.GONE);
		homeAct.getHomoetitle_layout().setVisibility(View.GONE);
	}

	/**
	 * 显示顶部视图
	 */
	public void showTitleLayout() {
		homeAct.getHomoetitle().setVisibility(View.VISIBLE);
		homeAct.getHomoetitle_layout().setVisibility(View.VISIBLE);
	}

	//取得顶部栏目
	public void initTopView() {
		if (topChannelFileController != null){
			topChannelFileController.getData();
		}
		// 导航栏
		if (navigationView != null) {
			navigationView.changeTab(currentPosition);
		}
	}

	private MyLoadMsgAction action;

	private void initLocate() {
		// 取得位置
		action = new MyLoadMsgAction();
		Locate.getLocate(getApplicationContext(), action);
	}

	/**
	 * Saves the location result. With no province, it saves 北京 as the city and marks the location
	 * as not obtained. With a province but no city, it still saves 北京 as the city, stores the
	 * other fields, and marks the location obtained.
	 */
	class MyLoadMsgAction implements Locate.LoadMsgAction {

		@Override
		public void loadLBSView(String provinceName, String cityName, String district, String citycode, String adcode, String lat, String lon) {
			if (CheckUtils.isEmptyStr(provinceName)) {
				Locate.saveCity("北京");
				SystemManager.getInstance().setGetLocate(false);
			} else {
				if (CheckUtils.isEmptyStr(cityName)) {
					Locate.saveCity("北京");
				} else {
					Locate.saveCity(cityName);
				}
				// Location fields go to the non-clearing preferences, while the save time below
				// goes to ordinary preferences.
				PreferenceNoClearUtils.saveStringPreference("province",
						provinceName, HomeActivity.this);
				PreferenceNoClearUtils.saveStringPreference("latitude", ""
						+ lat, HomeActivity.this);
				PreferenceNoClearUtils.saveStringPreference("lontitude", ""
						+ lon, HomeActivity.this);
				PreferenceNoClearUtils.saveStringPreference("district",
						district, HomeActivity.this);
				PreferenceNoClearUtils.saveStringPreference("citycode",
						citycode, HomeActivity.this);
				PreferenceNoClearUtils.saveStringPreference("adcode", adcode,
						HomeActivity.this);
				// Save time in milliseconds since the epoch.
				PreferenceUtils.saveLongPreference("local",
						System.currentTimeMillis(), HomeActivity.this);
				SystemManager.getInstance().setGetLocate(true);
			}
		}
	}

	private void initUserInfo() {
		if (userInfoController != null){
			userInfoController.getLoginStatus();
		}
	}

	// 封面
	private void getCoverData() {
		// The Handler is created on the main thread in onCreate, so the cover request runs there
		// 200 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (coverWebController != null) {
					coverWebController.getData();
				}
			}
		}, 200);

	}

	private void setListener() {
		navigationView.setListener(listener);
		btnSort.setOnClickListener(this);
		mTopNews.setOnClickListener(this);
		mTopSearch.setOnClickListener(this);
	}

	public SeekView getSeekView() {
		return seekView;
	}

	@Override
	public void onClick(View v) {
		// top_news opens the web page with a fixed jump_url; top_search opens search. btn_sort
		// saves currentPosition and clears the valid flag before opening channel selection with
		// request code 2002; onActivityResult undoes both.
		Intent i;
		switch (v.getId()) {
		case R.id.top_news:
			i = new Intent(this, AdWebActivity.class);
			i.putExtra("jump_url", "http://info.example");
			i.putExtra("isReleaseNews", true);// 是否记者发布路径
			startActivity(i);
			break;
		case R.id.top_search:
			i = new Intent(this, SearchActivity.class);
			this.startActivity(i);
			break;
		case R.id.btn_sort:
			SystemManager.getInstance().setValid(false);
			ChannelDataUtils.getInstance().setCurrentPosition(currentPosition);
			i = new Intent(this, ChannelSelectedActivity.class);
			startActivityForResult(i, 2002);
			StatisticUtils.setClickDb("HOME_RESET_MENU_BTN");
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Whatever the result, validity is restored, channels are reloaded and the pager jumps
		// without animation to the position held by ChannelDataUtils. RESULT_OK also replaces the
		// news interval map with an empty one.
		case 2002:
			SystemManager.getInstance().setValid(true);
			initTopView();
			if (resultCode == RESULT_OK) {
				SystemManager.getInstance().setNewsInterval(
						new HashMap<String, Long>());
				currentPosition = 0;
			}
			currentPosition = ChannelDataUtils.getInstance().getCurrentPosition();
			pager.setCurrentItem(currentPosition, false);
			break;
		// A city change clears the news intervals and reloads channels. It reloads the page at
		// currentPosition and re-selects that page 200 ms later without animation. That page must
		// be a BaseListFragment or the cast throws ClassCastException.
		case ActionConstants.LOCAL_SELECTED_REQUEST_CODE:
			if (resultCode == SelectLocalCityActivity.RESULT) {
				SystemManager.getInstance().setNewsInterval(
						new HashMap<String, Long>());
				initTopView();
				// the local channel, the page that asked, reloads its news for the new city
				((BaseListFragment) homePagerAdapter.getFragments().get(currentPosition)).refreshData(true);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						pager.setCurrentItem(currentPosition, false);
					}
				}, 200);
				toast("本地新闻已切换");
			}
			break;
		}

	}

	OnlyOneTipDialog tipDialog;

	/**
	 * Push starts only when the push setting is enabled.
	 */
	private void initPush() {
		Log.e("KEY_PUSH_ENABLE", "----------- first");
		if (SettingManager.getPushEnabled(this)) {
			PushSettingManager.startPush(getApplicationContext());
		}
	}

	private void initPaperHistory() {
		if (paperHistoryController != null) {
			paperHistoryController.getData(this);
		}
	}

	/**
	 * Index of the selected page. pageSelected reads it to find the fragment being left before
	 * overwriting it; onActivityResult and onClick also use it.
	 */
	private int currentPosition = 0;
	private SlideNavigationView.PageChangeListener listener = new SlideNavigationView.PageChangeListener() {

		@Override
		public void pageSelected(int position) {

			// Video stops on every page switch, not only when leaving a video page.
			MediaProgressManager.getInstance().stopVideo();

			// Skips the leaving callbacks when the stored index is out of range: with 5 pages, an
			// index of 5 or more is ignored.
			if (currentPosition < homePagerAdapter.getCount()) {
				//离开时回调
				BaseFragment lastFragment = (BaseFragment) homePagerAdapter
						.getFragments().get(currentPosition);

				if (lastFragment != null) {
					// The left fragment hears that it lost focus and which position replaced it.
					lastFragment.onFragmentChange();

					lastFragment.currentFragment(position);
				}
			}
			// Updated only after the old fragment is notified, since that lookup needs the old
			// index.
			currentPosition = position;
			List<TopChannel> channels = ChannelDataUtils.getInstance()
					.getChannels();
			// position indexes both the adapter and the channel list, so the list must be at least
			// as long as the page count.
			TopChannel channel = channels.get(position);
			ChannelDataUtils.getInstance().setCurrentTopChannel(channel);

			// 更新广告
			StatisticUtils.setAdvertViewCount(channel.getCategory_id());
			App.CURRENT_FRAGMENT_ID = channel.getCategory_id();
			if ("36".equals(channel.getCategory_id())) {
				ADManager.IsStatisticFirstChannel = false;
			}

			// 更新数据
			final BaseFragment fragment = (BaseFragment) homePagerAdapter
					.getFragments().get(position);
			// On category 5 list pages, the list adapter is refreshed 1000 ms later. The check
			// skips a fragment whose adapter is still null.
			if (fragment instanceof BaseListFragment
					&& "5".equals(channel.getCategory_id())) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (fragment != null
								&& ((BaseListFragment) fragment).getAdapter() != null) {
							((BaseListFragment) fragment).getAdapter()
									.notifyDataSetChanged();
						}
					}
				}, 1000);
			}
			// 有问必答
			if (fragment instanceof AskListFragment) {
				((AskListFragment) fragment).animateAddAskView();
			}
			if (fragment instanceof PaperFragment) {
				PaperFragment pp = (PaperFragment) fragment;
				pp.doAnim();
			}
			setSeekView();

			// The channel name goes to SystemManager, and the id goes to statistics and to
			// ChannelDataUtils as the current tag.
			String cid = channel.getCategory_id();
			SystemManager.CHANNEL_NAME = channel.getAlias_name();

			StatisticUtils.setChannelDb(cid, channel.getAlias_name());
			ChannelDataUtils.getInstance().setCurrentTagId(cid);// 记录当前栏目id
			// 关注3g流量tip
			if ("7".equals(cid)
					&& CommonUtils.isMobileNetworkConnected(App.getInstance())) {
				tipDialog
						.showMsg(getString(R.string.three_g_tips));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tipDialog.dismiss();
					}
				}, 5000);
			}
			if ("5".equals(cid)
					&& CommonUtils.isMobileNetworkConnected(App.getInstance())) {
				tipDialog
						.showMsg(getString(R.string.three_a_tips));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tipDialog.dismiss();
					}
				}, 5000);
			}

		}

		@Override
		public void pageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void pageScrollStateChanged(int state) {
		}

	};

	/**
	 * Resumes the SeekView and allows it to show only when a current top channel exists; otherwise
	 * its visibility is left as it was.
	 */
	private void setSeekView() {
		// 恢复seekview
		seekView.onResume();
		if (ChannelDataUtils.getInstance().getCurrentTopChannel() != null) {
			seekView.setCanVisible(true);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		try {
			isPause = false;
			if (UserCenterManager.isReporterLogin(this)) {
				mTopNews.setVisibility(View.VISIBLE);
			} else {
				mTopNews.setVisibility(View.GONE);
			}
			if (PreferenceUtils.getBoolPreference("praise_more", this)) {
				int position = ChannelDataUtils.getInstance().getHelpPosition();
				pager.setCurrentItem(position, false);
			}
			setSeekView();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		
		// Pausing the activity pauses video rather than stopping it; stopping happens on page
		// switch and destroy.
		MediaProgressManager.getInstance().pauseVideo();
		Log.e("Simple", "HomeActivity onPause");

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			DDAudioManager.getInstance(App.getInstance()).pause();
			MediaProgressManager.getInstance().stopVideo();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Applies a new style to the navigation tab at currentPosition, the HomeAct header and the
	 * SeekView. It then updates the fragments on and beside the current page.
	 */
	public void styleChange() {
		if (navigationView != null) {
			navigationView.setStyle(currentPosition);
		}
        homeAct.changeStyle();
		if (seekView != null) {
			seekView.setSeekView();
		}
		refreshFragment();
	}

	/**
	 * Gets the page at position from the pager's adapter through instantiateItem and tells it to
	 * apply the new style.
	 */
	public void refreshFragment(int position) {
		if (pager != null) {
			BaseFragment currentFragment = (BaseFragment) pager.getAdapter().instantiateItem(pager, position);
			if (currentFragment != null) {
				if (currentFragment instanceof BaseFragment) {
					currentFragment.OnStyleChange();
				}
			}
		}

	}

	/**
	 * Updates the right neighbour, then the left, then the current page. With 4 pages at position
	 * 0, page 1 is updated, -1 fails the bound, and 0 is updated last.
	 */
	public void refreshFragment() {
		if (homePagerAdapter != null) {
			int position = pager.getCurrentItem();
			int total = homePagerAdapter.getCount();// 总数
			int rightPosition = position + 1;
			int leftPosition = position - 1;
			if (rightPosition < total) {
				refreshFragment(rightPosition);
			}
			if (leftPosition >= 0) {
				refreshFragment(leftPosition);
			}
			refreshFragment(position);
		}
	}

	@Override
	public void onUIChange(Intent intent) {
		styleChange();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.main, null);
	}

	@Override
	protected int getTabIndex() {
		return 0;
	}

	@Override
	public void onClickTab(final int index) {
		try {
			super.onClickTab(index);
			if (index == 0) {
				((NewsFragment) homePagerAdapter.getFragments().get(
						currentPosition)).setRefreshing(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
