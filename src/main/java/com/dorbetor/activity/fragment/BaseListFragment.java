/*
 * Builds an abstract pull-to-refresh news list screen whose subclasses supply the data hooks,
 * controllers and optionally the adapter. onCreateView reads the fragment arguments, inflates the
 * layout, lets the subclass add views, wires the list in init, and then fills in the three
 * controllers. When pDir is set, cached file data is loaded first; a network refresh is posted to
 * run afterwards. Pulls on the list are routed by mRefreshListener: header pulls call
 * getRefreshData plus the web controller, and footer pulls call getMoreData plus the more
 * controller. refreshFlag gates header refreshes, and isManualRefresh decides whether load
 * callbacks hide the header.
 */
package com.dorbetor.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.controller.BaseListController;
import com.dorbetor.activity.listener.NewsGroupResultListener;
import com.dorbetor.activity.listener.OnSearchViewMoveListener;
import com.dorbetor.activity.listener.OnVoiceViewIsVisiableChangeListener;
import com.dorbetor.activity.sensor.AccelerateSensor;
import com.dorbetor.activity.speaker.VoiceNewsPresenterImpl;
import com.dorbetor.activity.ttslayout.TextToSpeaker;
import com.dorbetor.activity.ui.CalenderNewActivity;
import com.dorbetor.activity.ui.HomeActivity;
import com.dorbetor.activity.ui.HomeEconomicDataActivity;
import com.dorbetor.activity.ui.HomeSystemConstructActivity;
import com.dorbetor.activity.ui.NEWSActivity;
import com.dorbetor.activity.ui.ReleaseConferenceActivity;
import com.dorbetor.activity.widget.ReadNewsDetailView;
import com.dorbetor.activity.widget.SearchView;
import com.dorbetor.activity.widget.SearchViewContactView;
import com.dorbetor.activity.widget.VoiceNewsView;
import com.dorbetor.base.App;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.manager.MediaProgressManager;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.pdframework.util.TimeUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;
import com.dorbetor.utils.AudioItemHelper;
import com.dorbetor.utils.AudioManagerUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.MLog;
import com.dorbetor.video.FloatingViewHelper;
import com.dorbetor.video.OnChangeScreenListener;
import com.dorbetor.video.OnReSizeListener;

import java.util.Map;

/**
 * 基础ListFragment
 * 
 */
public abstract class BaseListFragment extends BaseFragment implements
		TextToSpeaker, OnSearchViewMoveListener, NewsGroupResultListener,
		OnVoiceViewIsVisiableChangeListener {
	/**
	 * 自动刷新加更多的次数
	 */
	private static final int AUTO_LOAD_MORE_TIMES = 1000;
	/**
	 * Assigned in onAttach, so it is already set when init inflates the footer and builds the
	 * sensor and search view.
	 */
	protected Activity mActivity;
	// 根布局
	protected View parent;
	protected View pullrefreshview;
	// 声明ListView对象
	protected PullToRefreshListView listView;
	/**
	 * Created once in configController; any of these may stay null because a subclass can return
	 * null, so every getData call is guarded.
	 */
	protected BaseListController webController;

	protected BaseListController fileController;
	protected BaseListController moreController;

	private FloatingViewHelper floatingViewHelper;
	protected NewsSingleItemAdapter defaultAdapter;

	private View rl_video_container;

	protected BaseAdapter adapter;

	// 列表页脚
	private View footer_layout;
	protected TextView footer_layout_text;

	public String isFirstGetData;

	// 调用setRefreshing时是否同时加载数据
	private boolean loadDataWhileUsingSetRefreshing = false;

	/**
	 * Stores the flag before triggering the refresh. If the refresh listener then runs with the
	 * flag set, it takes the load branch once and clears the flag, so a later pull reverts to the
	 * header/footer logic.
	 */
	public void setRefreshing(boolean loadData) {
		loadDataWhileUsingSetRefreshing = loadData;
		listView.setRefreshing();
	}

	protected ImageView img_unsub;
	protected ImageView emptyImg;

	private VoiceNewsView voiceNewsIv;

	private boolean isLocal = false;

	private VoiceNewsPresenterImpl voiceNewsPersenter;

	private SearchViewContactView contactViewHelper;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	public Activity getMActivity() {
		return mActivity;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (searchView != null)
			searchView.onResume();
		if (defaultAdapter != null && defaultAdapter.getAccelerateSenor() != null)
			defaultAdapter.getAccelerateSenor().start();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (searchView != null)
			searchView.onPause();
		if (defaultAdapter != null && defaultAdapter.getAccelerateSenor() != null)
			defaultAdapter.getAccelerateSenor().stop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// getArguments() is null when no Bundle was supplied, so this fragment must be created
		// with arguments or these reads throw a NullPointerException.
		pDir = getArguments().getString("pDir");
		key = getArguments().getString("key");
		itemId = getArguments().getString("itemId");
		eName = getArguments().getString("eName");
		name = getArguments().getString("name");
		categoryid = getArguments().getString("categoryid");
		categorytype = getArguments().getString("categorytype");
		systype = getArguments().getString("systype");
		sinceid = getArguments().getString("sinceid");

		// Normalised to an empty string, so the category comparisons in init and the log line
		// never see null.
		if (CheckUtils.isEmptyStr(categoryid)) {
			categoryid = "";
		}
		parent = inflater.inflate(R.layout.news_content, container, false);

		// Runs before init, so a subclass may assign a controller here; configController only
		// fills the slots still null.
		onShowView(inflater, container, savedInstanceState);

		init();
		configController();
		// With a cache directory, local file data is loaded synchronously before the network
		// request, so the list has content while the refresh runs.
		if (CheckUtils.isNoEmptyStr(pDir)) {
			getFileData();
			if (fileController != null) {
				fileController.getData();
			}
		}

		// Deferred to the main-thread queue so the refresh starts after onCreateView returns the
		// view, not while it is still being built.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				refreshData(true);
			}
		});

		MLog.i("BaseListFragment onCreate cid=" + categoryid);

		return parent;
	}

	private boolean isManualRefresh = false;

	/**
	 * Marks the refresh as manual so that onFinishLoadData and onLoadFailed hide the header shown
	 * here; only the web controller is queried.
	 */
	public void manualRefresh() {
		isManualRefresh = true;
		listView.showHeaderView();
		// 重新加载异步数据
		if (webController != null)
			webController.getData();
	}

	/**
	 * With pDir set, the network is hit only when isOverDeadline reports the last update for key
	 * as older than TEN_SECOND. Without pDir, every call fetches.
	 */
	public void refreshData(boolean showRefreshHeader) {
		if (CheckUtils.isNoEmptyStr(pDir)) {
			if (isOverDeadline()) {
				getRefreshData();
				if (webController != null) {
					webController.getData();
				}
			}
		} else if (webController != null) {
			webController.getData();
		}
	}

	/**
	 * Only null slots are filled, so controllers assigned earlier keep their instances and a
	 * repeated call does not replace them.
	 */
	private void configController() {
		if (webController == null) {
			webController = configRefreshController();
		}
		if (fileController == null) {
			fileController = configFileController();
		}
		if (moreController == null) {
			moreController = configMoreController();
		}
	}

	/**
	 * Branches are tried in order: offline, setRefreshing-requested load, header pull, then footer
	 * pull. Only one runs per callback.
	 */
	protected PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (listView.isHeaderShown()) {
				MediaProgressManager.getInstance().stopVideo();
			}
			TimeUtils.formatCommentTime(System.currentTimeMillis());
			refreshView.getLoadingLayoutProxy().setLastRefreshingTime(
					System.currentTimeMillis());
			if (!CommonUtils.isNetworkConnected(App.getInstance())) {
				ToastUtils.show(App.getInstance(), "网络不给力!");
				// No load starts when offline, so the refresh is closed here after 200 ms;
				// otherwise the header would stay in its refreshing state.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						listView.onRefreshComplete();
					}
				}, 200);
			} else if (loadDataWhileUsingSetRefreshing) {
				loadDataWhileUsingSetRefreshing = false;
				// While refreshFlag is false, this branch and the header branch start no load. A
				// refresh also resets the load-more counter and re-enables auto load-more.
				if (refreshFlag) {
					refreshFlag = false;
					listView.addMoreTimes = 0;
					listView.setAutoAddMore(true);
					getRefreshData();
					if (webController != null) {
						webController.getData();
					}
				}
			} else if (listView.isHeaderShown()) {
				MLog.i("AAA 下拉刷新");
				if (refreshFlag) {
					refreshFlag = false;
					listView.addMoreTimes = 0;
					listView.setAutoAddMore(true);
					// 刷新本地数据
					getRefreshData();
					// 重新加载异步数据
					if (webController != null)
						webController.getData();
				}
			} else if (listView.isFooterShown()) {
				// Counts footer loads since the last refresh. For example, the 1000th consecutive
				// load makes the count 1000, which reaches AUTO_LOAD_MORE_TIMES and turns auto
				// load-more off until a header refresh resets the count to 0.
				listView.addMoreTimes++;
				if (listView.addMoreTimes >= AUTO_LOAD_MORE_TIMES) {
					listView.setAutoAddMore(false);
				}
				MLog.i("Footer shown!!!+tagId=" + categoryid);
				getMoreData();
				if (moreController != null)
					moreController.getData();
			}
		}
	};

	public abstract void getFileData();

	/**
	 * Returning null makes init install a NewsSingleItemAdapter wired to the floating video and
	 * audio helpers; a non-null adapter is used as is, without those helpers.
	 */
	public abstract BaseAdapter configAdapter();

	/**
	 * The three controller factories are each called at most once, from configController, and may
	 * return null.
	 */
	public abstract BaseListController configRefreshController();

	public abstract BaseListController configFileController();

	public abstract BaseListController configMoreController();

	/**
	 * Called immediately before webController.getData on every refresh path, to refresh local data
	 * first.
	 */
	public abstract void getRefreshData();

	/**
	 * Called immediately before moreController.getData when the footer is pulled.
	 */
	public abstract void getMoreData();

	// 向子类提供一个可以自定义本程序生成View的方法
	public abstract void onShowView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * Compares the stored update time for key against the TEN_SECOND threshold through
	 * CommonUtils.isTimeOut.
	 */
	private boolean isOverDeadline() {
		return CommonUtils.isTimeOut(getLastUpdateTime(),
				ActionConstants.TEN_SECOND);
	}

	private long getLastUpdateTime() {
		// The interval map is keyed by the key argument, and the map itself must not be null.
		Map<String, Long> map = SystemManager.getInstance().getNewsInterval();
		long time = 0;
		// The null check avoids unboxing a missing entry; a key with no recorded time yields 0.
		if (map.get(key) != null) {
			time = map.get(key);
		}
		return time;
	}

	private void init() {
		// init depends on parent, which onCreateView has already inflated, and on categoryid,
		// categorytype and itemId, which it has already read.
		listView = (PullToRefreshListView) parent.findViewById(R.id.listView);

		/* 设置列表页脚 */
		footer_layout = LayoutInflater.from(mActivity).inflate(
				R.layout.footer_news_list, null);
		footer_layout_text = (TextView) footer_layout
				.findViewById(R.id.footer_layout_text);

		rl_video_container = parent.findViewById(R.id.rl_video_container);

		img_unsub = listView.getImg_unsub();
		emptyImg = listView.getEmptyImg();

		mCalenderBtn=(ImageButton) parent.findViewById(R.id.news_content_calender_button);
		mCalenderBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),CalenderNewActivity.class);
				startActivity(intent);
			}
		});
		
		// Must run after mCalenderBtn is assigned, because it sets that button's visibility.
		isShowCalenderBtn();
		
		floatingViewHelper = new FloatingViewHelper();
		audioItemHelper = new AudioItemHelper();
		// Entering full screen hides the host's bottom and top bars, and for HomeActivity also
		// locks pager swiping. Any other mode restores them. Hosts not listed are left unchanged.
		floatingViewHelper
				.setOnChangeScreenListener(new OnChangeScreenListener() {

					@Override
					public void onChangeSreen(int mode) {
						// 2 为全屏模式
						if (mode == OnReSizeListener.MODE_FULL_SCREEN) {
							if (getActivity() instanceof HomeActivity) {
								((HomeActivity) getActivity()).hideBottom();
								((HomeActivity) getActivity())
										.hideTitleLayout();
								((HomeActivity) getActivity()).getPager()
										.setScrollable(false);
							} else if (getActivity() instanceof ReleaseConferenceActivity) {
								((ReleaseConferenceActivity) getActivity())
										.hideBottom();
								((ReleaseConferenceActivity) getActivity())
										.hideTopLayout();
							} else if (getActivity() instanceof NEWSActivity) {
								((NEWSActivity) getActivity()).hideBottom();
								((NEWSActivity) getActivity()).hideTopLayout();
							}

						} else {
							if (getActivity() instanceof HomeActivity) {
								((HomeActivity) getActivity()).showBottom();
								((HomeActivity) getActivity())
										.showTitleLayout();
								((HomeActivity) getActivity()).getPager()
										.setScrollable(true);
							} else if (getActivity() instanceof ReleaseConferenceActivity) {
								((ReleaseConferenceActivity) getActivity())
										.showBottom();
								((ReleaseConferenceActivity) getActivity())
										.showTopLayout();
							} else if (getActivity() instanceof NEWSActivity) {
								((NEWSActivity) getActivity()).showBottom();
								((NEWSActivity) getActivity()).showTopLayout();
							}
						}

					}
				});

		voiceNewsPersenter = new VoiceNewsPresenterImpl(this, getActivity());

		adapter = configAdapter();
		// Both helpers are created above because the default adapter receives them here.
		if (adapter == null) {
			defaultAdapter = new NewsSingleItemAdapter(getActivity(), listView,
					this);
			listView.setAdapter(defaultAdapter);

			floatingViewHelper.setAlignmentView(listView);
			floatingViewHelper.setStickView(rl_video_container);
			defaultAdapter.setFloatingViewHelper(floatingViewHelper);
			defaultAdapter.setAudioItemHelper(audioItemHelper);
			// the audio channel's 加速器 changes group on a shake
			if ("5".equals(categoryid)) {
				defaultAdapter.setAccelerateSenor(new AccelerateSensor(mActivity));
			}
		} else {
			listView.setAdapter(adapter);
		}

		// Subject lists opened with an item id get pull-down refresh only, so the footer branch of
		// mRefreshListener never fires for them.
		if ("subject".equals(categorytype) && CheckUtils.isNoEmptyStr(itemId)) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		if ("7".equals(categoryid) || "8".equals(categoryid)) {
			listView.setPreLoadCount(2);
		} else if ("6".equals(categoryid)) {
			listView.setPreLoadCount(1);
		} else {
			listView.setPreLoadCount(4);
		}
		listView.getLoadingLayoutProxy().setLastRefreshingTime(
				System.currentTimeMillis());
		listView.getLoadingLayoutProxy().setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy().setReleaseLabel("松手马上刷新...");
		listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载数据...");
		StyleManager.getInstance().setItemBackground(footer_layout);
		StyleManager.getInstance().setListFooterTextColor(footer_layout_text);

		listView.setOnRefreshListener(mRefreshListener);

		listView.setOnHeaderScrollListener(new PullToRefreshBase.OnHeaderScrollListener() {

			@Override
			public void onHeaderScroll(int y) {
				Log.e("TAG", "listView.setOnHeaderScrollListener~~");
				floatingViewHelper.onListViewScroll(listView.getListView());
			}
		});

		// 首页各栏目的列表以搜索条开头
		if (getActivity() instanceof HomeActivity) {
			// Only lists hosted in HomeActivity get a search header; searchView stays null
			// elsewhere, which the lifecycle and scroll code check.
			searchView = new SearchView(mActivity, null);
			listView.getListView().addHeaderView(searchView);
		}
		// 找到searchView对应的位置
		for (int i = 0; i < listView.getChildCount(); i++) {
			View view = listView.getChildAt(i);
			if (view instanceof SearchView) {
				searchViewPAtList = i;
				break;
			}
		}
		// 在滚动条改变滚动条的时候，探测悬浮条的状态
		final float min_distance = DeviceParameter.dip2px(App.getInstance(),
				30.0F);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops with position 1 first, the list snaps. If row 1's top is
				// more than min_distance, it scrolls to position 1 and the search bar stays
				// visible. Otherwise it scrolls to position 2 and the bar is hidden. For example,
				// where 30 dp is 60 px, a top of 75 opens the bar and a top of 40 closes it.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& searchView != null) {
					// 当停顿的时候，判断searchView所在的位置，然后测量top值，进行修正
					if (searchView != null
							&& (listView.getListView()
									.getFirstVisiblePosition() == 1)
							&& !listView.isRefreshing()) {
						// 如果滑上去超过min_distance 就，直接收起来，如果滑上去的空间还过不到min_distance就滚下去
						if (listView.getListView().getChildAt(1).getTop() > min_distance) {
							listView.getListView().smoothScrollToPositionFromTop(
									1, 0);
							searchView.setNeedSetAniByListView(true);
							searchView.setNeedSetAniByListViewUp("down");
							searchView.setIsCanSee(true);
						} else if (listView.getListView().getChildAt(1).getTop() <= min_distance) {
							listView.getListView().smoothScrollToPositionFromTop(
									2, 0);
							searchView.setNeedSetAniByListView(true);
							searchView.setNeedSetAniByListViewUp("up");
							searchView.setIsCanSee(false);
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.e("TAG", "listView.setOnScrollListener~~");
				// Keeps the floating video view aligned with the rows on every scroll frame.
				floatingViewHelper.onListViewScroll(listView.getListView());
				if (searchView != null) {// 表示view存在
					// 这里需要重新配置下一个view的top位置
					if (firstVisibleItem == 2
							&& (listView.getListView().getChildAt(0) != null && listView
									.getListView().getChildAt(0).getHeight() > searchView.getHeight())) {
						searchView
								.finalMoveDistance(
										-listView.getListView().getChildAt(0)
												.getTop(), "" + firstVisibleItem);
					}

				}

			}
		});

	}

	/**
	 * Guarded because it may be called before onCreateView has created the list.
	 */
	public void setImg_unsubVisibility(int v) {
		if (listView != null) {
			listView.setSubVisibility(v);
		}
	}

	@Override
	public void onDestroyView() {
		if(listView!=null){
			// Releases the empty-state image before the view hierarchy is torn down.
			ImageUtils.releaseImage(listView.getEmptyImg());
		}
		super.onDestroyView();
	}

	/**
	 * After init exactly one of the two adapters is non-null; both are null before onCreateView.
	 */
	public BaseAdapter getAdapter() {
		if (adapter != null) {
			return adapter;
		}
		return defaultAdapter;
	}

	public PullToRefreshListView getListView() {
		return listView;
	}

	// 按页码取出本页(每页4个)的classIds，用逗号拼接
	public String inClassIds(String[] classIds, int page) {
		// Takes the 4-id slice for the given page and joins it with commas. For example, with 10
		// ids and page 2: end=12, size=10, so indices 8 and 9 give "id8,id9". Page 3 gives end=16,
		// the loop starts at 12 and never runs, so the result is an empty string. A negative page
		// indexes below 0 and throws.
		String tagId = "";
		if (classIds == null || classIds.length < 1) {
			return tagId;
		}

		int length = classIds.length;
		int end = (page + 1) * 4;
		int size = end;
		if (end >= length) {
			size = length;
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = end - 4; i < size; i++) {
			buffer.append(classIds[i]).append(",");
		}
		tagId = buffer.toString();
		if (CheckUtils.isEmptyStr(tagId)) {
			tagId = "";
		} else {
			// Drops the trailing comma left by the loop.
			tagId = tagId.substring(0, tagId.length() - 1);
		}
		return tagId;
	}

	// 设置样式
	@Override
	public void OnStyleChange() {
		// Restores only the footer background; setListview applies the footer text colour and the
		// list style.
		StyleManager.getInstance().setItemBackground(footer_layout);
	}

	// 设置列表样式
	public void setListview() {
		if (listView != null) {
			StyleManager.getInstance().setListFooterTextColor(
					footer_layout_text);
			StyleManager.getInstance().setBackgound(listView);
			listView.setStyle();

		}
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public void changeLocalStyle() {

	}

	public BaseListController getWebController() {
		return webController;
	}

	public BaseListController getFileController() {
		return fileController;
	}

	public BaseListController getMoreController() {
		return moreController;
	}

	public View getFooter_layout() {
		return footer_layout;
	}

	@Override
	public void showUnReadVoiceNewsNum() {
	}

	/**
	 * Switching fragments clears every audio item through AudioManagerUtils.
	 */
	@Override
	public void onFragmentChange() {
		super.onFragmentChange();
		AudioManagerUtils.getInstance().clearAll();
	}

	// 处理列表的悬浮效果
	private int searchViewPAtList;
	/**
	 * Created only for HomeActivity hosts; onResume, onPause and both scroll callbacks skip it
	 * when null.
	 */
	private SearchView searchView;
	private ReadNewsDetailView readNewsDetailLy;
	private AudioItemHelper audioItemHelper;

	private void showReadNewsIcon() {
	}

	@Override
	public void currentFragment(int position) {
		super.currentFragment(position);
	}

	
	@Override
	public void onMove(float distance, String need) {

	}

	@Override
	public void onMoreShow(float distance, String flag) {

	}

	@Override
	public void onLessHalfShow(float distance, boolean up) {

	}

	@Override
	public void OnMoveEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		default:

			break;
		}
	}

	/**
	 * onFinishLoadData and onLoadFailed behave the same: the header is hidden only after
	 * manualRefresh, and the list always jumps back to the top.
	 */
	@Override
	public void onFinishLoadData(String way) {
		if(isManualRefresh){
			listView.hideHeaderView();
		}
		listView.setSelection(0);
	}

	@Override
	public void onLoadFailed(String way) {
		if(isManualRefresh){
			listView.hideHeaderView();
		}
		listView.setSelection(0);
	}

	@Override
	public void isChange(View v, boolean visiable) {
		switch (v.getId()) {
		case R.id.voiceNewsIv:
			break;

		default:
			break;
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}
	
	private ImageButton mCalenderBtn;
	
	/**
	 * Shows the calendar button in HomeActivity, HomeSystemConstructActivity and
	 * HomeEconomicDataActivity, and removes it from the layout in any other host.
	 */
	private void isShowCalenderBtn(){
		if(getActivity() instanceof HomeActivity||getActivity() instanceof HomeSystemConstructActivity
				||getActivity() instanceof HomeEconomicDataActivity){
			mCalenderBtn.setVisibility(View.VISIBLE);
		}else{
			mCalenderBtn.setVisibility(View.GONE);
		}
	}
	
}
