/*
 * Hosts a pull-to-refresh WebView that opens the page given by the institution_url argument and
 * exposes native methods to it through a ForJsMethods bridge. Day or night mode reaches the page
 * through a user agent suffix at setup and through JSManager.nightMode on later resumes. Pulling
 * down asks the page, via JSManager, to refresh, and the page's loadComplete callback ends the
 * refresh through a Handler. Payment calls from the page either switch the activity's tab or start
 * an Alipay info request, sending the user to login first when needed, with login and city results
 * coming back through onActivityResult.
 */
package com.dorbetor.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.GovCenterMainActivity;
import com.dorbetor.activity.ui.LoginActivity;
import com.dorbetor.activity.ui.SelectLocalCityActivity;
import com.dorbetor.activity.widget.pulltorefreshwebview.PullToRefreshLayout;
import com.dorbetor.activity.widget.pulltorefreshwebview.PullableWebView;
import com.dorbetor.base.App;
import com.dorbetor.hybrid.SchemeWebViewClient;
import com.dorbetor.manager.JSManager;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.manager.UserDataManager;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.manager.usercenter.controller.UserCenterResultListener;
import com.dorbetor.manager.usercenter.controller.UserCenterWebController;
import com.dorbetor.manager.usercenter.entry.UserCenterResult;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.utils.ForJsMethods;
import com.dorbetor.utils.JSCallback;
import com.dorbetor.utils.Locate;
import com.dorbetor.utils.MLog;

public class MyGovcenterWebViewFragment extends Fragment implements JSCallback, ForJsMethods.BannerClickWayToPayListener {

	private View view;
	private String jumpUrl;
	private GovCenterMainActivity govCenterMainActivity;
	/**
	 * False until the first onResume, so night mode is pushed into the page only on later resumes;
	 * the first load relies on the user agent suffix instead.
	 */
	private boolean isActive=false;
	/**
	 * URL passed to payH5, reloaded once the city selection result arrives.
	 */
	private String redirect_url;
	private String cityName;
	private View error_lay;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a GovCenterMainActivity, since payNative and MyListener call its
		// changeTab and hideProgress.
		govCenterMainActivity = (GovCenterMainActivity)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(StyleManager.getInstance().isNightMode()) {
			view = inflater.inflate(R.layout.govwebview_layout_night, container, false);
		}else{
			view = inflater.inflate(R.layout.govwebview_layout, container, false);
		}
		jumpUrl = getArguments().getString("institution_url");
		initView(view);
		cityName = Locate.getCity();
		// Without a located position the city falls back to a fixed city name.
		if(!SystemManager.getInstance().isGetLocate()) {
			cityName = "北京";
		}
		jumpToJump();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(isActive) {
			if(StyleManager.getInstance().isNightMode()) {
				JSManager.nightMode(mWebview, 1);
			}else {
				JSManager.nightMode(mWebview, 0);
			}
		}else{
			isActive = true;
		}
	}

	private PullToRefreshLayout layout;
	private PullableWebView mWebview;
	private ProgressBar progressBar;

	private void initView(View view) {
		error_lay = view.findViewById(R.id.error_lay);
		error_lay.setVisibility(View.INVISIBLE);
		mWebview = (PullableWebView) view.findViewById(R.id.comment_list_act_webview);
		mWebview.setEnablePullDown(true);
		mWebview.setEnablePullUp(false);
		layout = (PullToRefreshLayout) view.findViewById(R.id.comment_list_act_pull_layout);
		// initWebView uses mWebview and layout, so it has to follow their lookups.
		initWebView(view);

		// Tapping the error view hides it and loads jumpUrl again.
		error_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				error_lay.setVisibility(View.GONE);
				jumpToJump();
			}
		});
	}

	public void initWebView(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.ad_progress);
		mWebview.setBackgroundColor(App.getInstance().getResources().getColor(R.color.transparent));
		mWebview.setHorizontalScrollBarEnabled(false);
		mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		// This mode is overwritten by setCacheModeByNetworkState below, which uses LOAD_CACHE_ONLY
		// rather than LOAD_CACHE_ELSE_NETWORK when offline.
		if (CommonUtils.isNetworkConnected(App.getInstance())) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		String ua = webSettings.getUserAgentString();
		// The page can read night mode from the ";isNightMode" suffix; in day mode any copy of the
		// suffix is stripped from the agent string.
		if (StyleManager.getInstance().isNightMode()) {
			webSettings.setUserAgentString(ua + ";isNightMode");
		} else {
			webSettings.setUserAgentString(ua.replaceAll(";isNightMode", ""));
		}
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebview.removeJavascriptInterface("accessibility");
		mWebview.removeJavascriptInterface("accessibilityTraversal");
		mWebview.removeJavascriptInterface("searchBoxJavaBridge_");

		// The fragment is passed as both the JSCallback and the BannerClickWayToPayListener, so
		// loadComplete, payNative and payH5 below are called through the bridge.
		mWebview.addJavascriptInterface(new ForJsMethods(getActivity(), mWebview, this, this), "ForJsMethods");
		setCacheModeByNetworkState();
		mWebview.setWebViewClient(new SchemeWebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				MLog.s("-----onReceivedError::-" + description);
				MLog.s("------onReceivedError-::" + errorCode);
				error_lay.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!CommonUtils.isNetworkConnected(App.getInstance())){
					error_lay.setVisibility(View.VISIBLE);
				}
			}
		});

		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		mWebview.setEnablePullUp(false);
		layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				MLog.s("gov::onRefresh");
				JSManager.refreshGovCenter(mWebview);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Pull-up is disabled, but any load-more is ended at once with result 0.
				layout.loadmoreFinish(0);
			}
		});
	}

	@Override
	public void onDestroy() {
		destroyWebView();
		super.onDestroy();
	}

	private void destroyWebView() {
	}

	/**
	 * Does nothing when the argument was missing or empty.
	 */
	private void jumpToJump() {
		MLog.s("------------跳转网页:" + jumpUrl);
		if (TextUtils.isEmpty(jumpUrl)) {
			return;
		}

		mWebview.loadUrl(jumpUrl);
	}
	/**
	 * Walks back through the WebView history and finishes the host activity once there is nothing
	 * left to go back to.
	 */
	public void goBack() {
		if (mWebview != null) {
			if (mWebview.canGoBack()) {
				mWebview.goBack();
			} else {
				getActivity().finish();
			}
		}
	}

	/**
	 * Only writes the setting when it differs from the current mode.
	 */
	public void setCacheMode(int mode) {
		if (mWebview != null) {
			if (mWebview.getSettings().getCacheMode() != mode) {
				mWebview.getSettings().setCacheMode(mode);
			}
		}
	}

	public void setCacheModeByNetworkState(){
		if (CommonUtils.isNetworkConnected(App.getInstance())) {
			setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
	}
	public void setMyStyle() {
		if(StyleManager.getInstance().isNightMode()) {
			view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
		} else {
			view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
		}
	}
	/**
	 * Bound to the looper of the thread that constructs the fragment, so refreshFinish runs there
	 * whatever thread calls loadComplete.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MLog.s("gov::handleMessage");
			layout.refreshFinish(0);
		}
	};


	@Override
	public void loadComplete() {
		Message msg = new Message();
		handler.sendMessage(msg);
	}
	private void goPayNative() {
	}
	private boolean isFromLogin = false;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MLog.s("GovSerFragment:onActivityResult");

		MLog.s("onActivityResult:GovSerFragment");
		// Request code 1 is shared by the login screen and city selection; the two are told apart
		// only by the result code.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			isFromLogin = true;
			MLog.s("onActivityResult");
			UserDataManager.SynCollectAndCommentAndSubscribe(true, false, true, false, false);
		}
		if(requestCode==1&& resultCode== SelectLocalCityActivity.RESULT) {
			// Re-reads the city and reloads the pending payH5 URL, if one was stored.
			cityName = Locate.getCity();
			if(!TextUtils.isEmpty(redirect_url)) {
				jumpTo(redirect_url);
			}
		}
	}
	private void jumpTo(String url){
		MLog.e(" --------------------- + url = " + url);
		if(CheckUtils.isNoEmptyStr(url)){
			mWebview.loadUrl(url);
		}
	}
	@Override
	public void payNative(String str) {
		// Only "alipay_payment" switches the activity's tab; other values are ignored.
		if(!TextUtils.isEmpty(str)&& TextUtils.equals(str,"alipay_payment")) {
			govCenterMainActivity.changeTab();
		}
	}

	@Override
	public void payH5(String str) {
		// Stored before any checks so a later city-selection result can reload it even when login
		// is required first.
		redirect_url = str;
		if (CommonUtils.isNetworkConnected(App.getInstance())) {
			// Fetching Alipay info needs a real login; otherwise LoginActivity is started with
			// request code 1 and its result arrives in onActivityResult.
			if (UserCenterManager.isLogined(getActivity())&&!UserCenterManager.isFalseLogin(getActivity())) {
				UserCenterWebController userCenterWebController = new UserCenterWebController(getActivity(), new MyListener());
				userCenterWebController.getAlipayInfo();
			} else {
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
			}

		} else {
			ToastUtils.showNoWeb(App.getInstance());
		}

	}
	/**
	 * Both finish and failure only hide the host's progress indicator; the result itself is not
	 * read here.
	 */
	class MyListener implements UserCenterResultListener {
		public MyListener() {
		}

		@Override
		public void onRequestStart(String Msg) {
		}

		@Override
		public void onRequestFinish(int type, UserCenterResult result) {
			govCenterMainActivity.hideProgress();
		}

		@Override
		public void onRequestFail(int type, int statusCode) {
			govCenterMainActivity.hideProgress();
		}
	}
}
