/*
 * Hosts a WebView page with a bottom bar for comments, collecting and sharing, and exposes a
 * JavaScript bridge to the page. Intent extras pick the mode. Release-news mode first verifies the
 * reporter token in the background, writes reporter cookies and then loads the URL. Other modes
 * load the URL directly. If no URL was passed, doGetDetailResponse takes it from the article
 * detail. Bridge calls arrive off the main thread, so they only post message codes to the handler
 * that onShow creates, and the handler runs the UI work. getBottomView must run before
 * setViewEnable, which uses the bottom-bar fields.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbetor.activity.R;
import com.dorbetor.activity.controller.UserInfoController;
import com.dorbetor.activity.widget.CollectView;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.base.App;
import com.dorbetor.entry.MessageData;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.http.asynctask.AsyncTask;
import com.dorbetor.hybrid.SchemeWebViewClient;
import com.dorbetor.manager.JSManager;
import com.dorbetor.manager.NewsDetailManager;
import com.dorbetor.manager.UserDataManager;
import com.dorbetor.manager.comment.CommentDataUtils;
import com.dorbetor.manager.datacounts.DataCountsUtils;
import com.dorbetor.manager.message.MessageDataUtils;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.manager.usercenter.entry.ReporterResult;
import com.dorbetor.manager.usercenter.entry.ReporterStatus;
import com.dorbetor.manager.usercenter.http.UserCenterHttpRequest;
import com.dorbetor.pdframework.util.PreferenceUtils;
import com.dorbetor.utils.MLog;
import com.dorbetor.utils.StatisticUtils;

import java.util.Locale;

/**
 * 网页展示页
 * 
 */
public class AdWebActivity extends DetailActivity implements View.OnClickListener {
	/** 跳转URL参数key */
	public static final String JUMP_URL = "jump_url";

	/**
	 * The name the page's JavaScript uses to reach the ForJsMethods instance.
	 */
	private static final String jsObj = "jsObj";

	public static final String IS_RELEASE_NEWS = "isReleaseNews";
	
	public static final String IS_SPOKES_MAN ="isSpokesman";

	private static final String REPORTER_COOKIE_DOMAIN = "info.example";

	/**
	 * Message codes for the handler. The bridge methods post them and handleMessage dispatches on
	 * them.
	 */
	public static final int DO_SHARE = 4;
	public static final int DO_JS_SHARE = 5;
	public static final int DO_COMMENT = 6;
	public static final int TO_PAGE_COMMENT = 7;
	public static final int DO_GET_USERINFO = 8;

	/**
	 * The page to load. It comes from the JUMP_URL extra, or from the detail's news link when that
	 * extra is empty.
	 */
	private String jumpUrl;

	/** 结构布局 */
	private RelativeLayout web_layout;
	/** 显示页 */
	private WebView mWebview;

	/** 进度条 */
	private ProgressBar progressBar;

	private boolean mIsReleaseNews;
	private boolean mIsSpokesman;

	/** bottom view */
	private ImageView btnBack;
	private CollectView btnCollect;
	private ShareButton btnShare;
	private TextView tvCommentNum;
	private RelativeLayout commentEditLayout;
	private ImageView commentView;
	
	/**
	 * Created in onShow. Bridge calls made before onShow has run would find it null.
	 */
	private Handler handler;

	private void getIntentData() {
		Intent intent = getIntent();
		jumpUrl = intent.getStringExtra(JUMP_URL);
		mIsReleaseNews = intent.getBooleanExtra(IS_RELEASE_NEWS, false);
		mIsSpokesman = intent.getBooleanExtra(IS_SPOKES_MAN,false);
	}

	@Override
	protected void next() {
	}

	@Override
	protected View getCenterView() {
		MLog.i("WebActivity getCenterView(0");
		View centerView;
		if (isNightMode) {
			centerView = inflater.inflate(R.layout.ad_web_night, null);
		} else {
			centerView = inflater.inflate(R.layout.ad_web, null);
		}
		web_layout = (RelativeLayout) centerView.findViewById(R.id.web_layout);
		progressBar = (ProgressBar) centerView.findViewById(R.id.ad_progress);

		// An existing WebView is reused and only re-added, so settings are applied again to the
		// same instance.
		if (mWebview == null) {
			mWebview = new WebView(this);
		}
		mWebview.setBackgroundColor(App.getInstance().getResources()
				.getColor(R.color.transparent));
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
		web_layout.addView(mWebview, lp1);
		WebSettings websettings = mWebview.getSettings();
		// 是否支持javascript
		websettings.setJavaScriptEnabled(true);
		// 是否保存表格数据
		websettings.setSaveFormData(false);
		// 保存密码数据
		websettings.setSavePassword(false);
		// 是否支持缩放
		websettings.setSupportZoom(false);
		// 是否可以不通过用户交互打开新的窗口
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 自动加载图片
		websettings.setLoadsImagesAutomatically(true);
		// DOM存储API
		websettings.setDomStorageEnabled(true);
		// 阻塞加载网络图片
		websettings.setBlockNetworkImage(true);
		// 允许文件访问
		websettings.setAllowFileAccess(true);
		// 不使用缓存：WebSettings.LOAD_NO_CACHE
		websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 是否开启AppCache
		websettings.setAppCacheEnabled(true);
		// 是否开启数据库
		websettings.setDatabaseEnabled(true);
		String ua = websettings.getUserAgentString();
		// Reads the extra straight from the intent instead of mIsSpokesman, so it does not depend
		// on getIntentData having run yet.
		if (getIntent().getBooleanExtra(IS_SPOKES_MAN, false)) {
			websettings.setUserAgentString(ua + ";rmrbdaily_android;gxbdaily;spokesman");
		} else {
			websettings.setUserAgentString(ua + ";rmrbdaily_android;gxbdaily");
		}

		mWebview.addJavascriptInterface(new ForJsMethods(), jsObj);
		mWebview.setWebViewClient(new SchemeWebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.getSettings().setBlockNetworkImage(false);
			}
		});
		mWebview.setWebChromeClient(new WebChromeClient() {
			// progress bar
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the page is done and the bar is hidden; any lower value shows the bar at
				// that percentage.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			// Returning true means the app shows the dialog itself. The page's script waits until
			// result is confirmed or cancelled, so both buttons settle it and the dialog can't be
			// dismissed any other way.
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AdWebActivity.this);
				builder.setTitle("");
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
				builder.setCancelable(false);
				builder.show();
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
					final JsPromptResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setTitle("").setMessage(message);
				final EditText et = new EditText(view.getContext());
				et.setSingleLine();
				et.setText(defaultValue);
				builder.setView(et)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm(et.getText().toString());
							}
						})
						.setNeutralButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.cancel();
									}
								});
				// Consuming every key, including back, means the prompt closes only through OK or
				// cancel, and each of them settles the result.
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						MLog.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
						return true;
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(AdWebActivity.this).setTitle("").setMessage(message).setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.cancel();
									}
								}).create().show();
				return true;
			}
		});

		mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		back_layout.setOnClickListener(this);
		return centerView;
	}

	@Override
	protected View getBottomView() {
		View bottomView;
		if (isNightMode) {
			bottomView = inflater.inflate(R.layout.news_detail_normal_bottom_night, null);
		} else {
			bottomView = inflater.inflate(R.layout.news_detail_normal_bottom, null);
		}
		btnBack = (ImageView) bottomView.findViewById(R.id.text_detail_back);
		btnShare = (ShareButton) bottomView.findViewById(R.id.text_comment_share);
		btnCollect = (CollectView) bottomView.findViewById(R.id.iv_collect);
		tvCommentNum = (TextView) bottomView.findViewById(R.id.good_num);
		commentEditLayout = (RelativeLayout) bottomView.findViewById(R.id.comment_edit_layout);
		commentView = (ImageView) bottomView.findViewById(R.id.commentView);
		btnBack.setOnClickListener(this);
		tvCommentNum.setOnClickListener(this);
		commentEditLayout.setOnClickListener(this);
		commentView.setOnClickListener(this);
		// The bar stays disabled until doGetDetailResponse has a detail to collect, share or
		// comment on.
		setViewEnable(false);
		return bottomView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onShow(Bundle savedInstanceState) {
		// Extras are read here, so mIsReleaseNews and mIsSpokesman are only valid from this point
		// on.
		getIntentData();

		// Release-news and spokesman modes keep the title bar with a fixed title but hide the
		// bottom bar. All other pages hide the title bar instead.
		if (mIsReleaseNews) {
			hideBottomView();
			hideNextBtn();
			setTitle("发布厅");
		} else {
			if (mIsSpokesman) {
				hideBottomView();
				hideNextBtn();
				setTitle("发言人");
			} else {
				hideTitleView();
			}
		}
		jumpToJump();
		// Created with no looper argument, so it binds to the thread running onShow, and bridge
		// calls are turned into work on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case DO_SHARE:
					share();
					break;
				case DO_JS_SHARE:
					share(msg.arg1);
					break;
				case DO_COMMENT:
					comment();
					break;
				case TO_PAGE_COMMENT:
					jumpToCommentsActivity();
					break;
				// Sends the current user id back into the page in answer to the page's getUserInfo
				// call.
				case DO_GET_USERINFO:
					JSManager.setUserInfo(mWebview,
							UserCenterManager.getUserId(AdWebActivity.this));
					break;
				}
			}
		};
	}

	private void jumpToJump() {
		// With an empty URL nothing loads yet. doGetDetailResponse retries once it has derived a
		// URL from the detail.
		if (!TextUtils.isEmpty(jumpUrl)) {
			if (mIsReleaseNews) {
				try {
					new VerifyReporterToken().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				mWebview.loadUrl(jumpUrl);
			}

		}
	}

	public class VerifyReporterToken extends
			AsyncTask<Void, Void, ReporterResult> {

		@Override
		protected ReporterResult doInBackground(Void... params) {
			return new UserCenterHttpRequest().verifyReporterToken(AdWebActivity.this);
		}

		@Override
		protected void onPostExecute(ReporterResult reporterResult) {
			super.onPostExecute(reporterResult);
			if (reporterResult != null) {
				ReporterStatus status = reporterResult.getStatus();
				if (status != null) {
					String code = status.getCode();
					// Code "1" means the reporter token is no longer accepted: reporter data is
					// cleared and login is reopened in reporter mode. Code "0" writes the cookies
					// and then loads the page. Any other code, or a null result, loads nothing.
					if ("1".equals(code)) {
						Toast.makeText(AdWebActivity.this,
								"请重新登录！", Toast.LENGTH_SHORT).show();
						reporterExit();
						Intent intent = new Intent();
						intent.putExtra("reporterToken", "reporterTokenInvalid");
						intent.putExtra("loginMode", "reporter");
						intent.setClass(AdWebActivity.this, LoginActivity.class);
						AdWebActivity.this.startActivity(intent);
					} else if ("0".equals(code)) {
						syncCookie(AdWebActivity.this, AdWebActivity.this.jumpUrl);
						mWebview.loadUrl(jumpUrl);
					}
				}
			}
		}
		
		/** 注销退出 */
		private void reporterExit() {
			// 注销的时候先清空记者数据
			PreferenceUtils.removePreference("reportorOpenId", AdWebActivity.this);
			PreferenceUtils.removePreference("reportorAccessToken", AdWebActivity.this);
			PreferenceUtils.removePreference("reportorRefreshToken", AdWebActivity.this);
			UserCenterManager.logOff(AdWebActivity.this);
			UserDataManager.cleanUserSynData();
			PreferenceUtils.saveBoolPreference("attend_login", false,AdWebActivity.this);
			new UserInfoController(AdWebActivity.this).fakeReg();
			MessageData data = new MessageData();
			MessageDataUtils.getInstance().saveMessageData(data);
			AdWebActivity.this.finish();
			AdWebActivity.this.overridePendingTransition(R.anim.unhold, R.anim.unfade);
		}
	}
	

    /**
     * 同步cookie
     * 
     * @param context
     * @param url
     */
    private void syncCookie(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // All existing cookies are wiped first, so only the reporter cookies set below remain
            // for the WebView.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            // Cookies are written for jumpUrl, and only when its host is the reporter cookie
            // domain or one of its subdomains. Each setCookie call adds one name=value pair, and a
            // missing token is sent as an empty value.
            if (isReporterCookieHost(jumpUrl)) {
                cookieManager.setCookie(jumpUrl, "domain=info.example");
                cookieManager.setCookie(jumpUrl, "path=/");
                cookieManager.setCookie(jumpUrl,
                        "openid=" + UserCenterManager.getReporterOpenId(context, ""));
                cookieManager
                        .setCookie(jumpUrl, "access_token="
                                + UserCenterManager.getReporterAccessToken(context,
                                        ""));
                cookieManager
                        .setCookie(jumpUrl, "refresh_token="
                                + UserCenterManager.getReporterRefreshToken(context,
                                        ""));
                cookieManager.setCookie(jumpUrl, "remember=not");
            }
            // Any exception is swallowed, and the caller still loads the page afterwards, just
            // without these cookies.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

    private boolean isReporterCookieHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // The host is lowercased so that a mixed-case host still matches. The suffix test needs a
        // leading dot: a host "news.<domain>" matches, but "x<domain>" does not.
        host = host.toLowerCase(Locale.US);
        return host.equals(REPORTER_COOKIE_DOMAIN)
                || host.endsWith("." + REPORTER_COOKIE_DOMAIN);
    }

	/**
	 * Only the system back key walks the page history. The bottom back button and the title back
	 * button call back() directly and leave at once.
	 */
	private void goBack() {
		if (mWebview.canGoBack()) {
			// 只让它回退一步
			mWebview.goBack();
		} else {
			back();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.text_detail_back:
		case R.id.ui_back_layout:
			back();
			break;
		case R.id.good_num:
		case R.id.commentView:
			jumpToCommentsActivity();
			break;
		case R.id.comment_edit_layout:
			comment();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void back() {
		forward();
	}

	private void comment() {
		if (detail != null) {
			// Disabled so repeated taps can't open several editors. onActivityResult enables it
			// again.
			commentEditLayout.setEnabled(false);
			startActivityToEditComment(detail.getId(), "", "", "","", categoryId, articleType, "");
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(commentEditLayout != null){
			commentEditLayout.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}
	
	@Override
	public void onHandleIntent(Intent intent) {
	}

	@Override
	protected void onDestroy() {
		destroyWebView();
		super.onDestroy();
	}

	private void destroyWebView() {
		if (web_layout != null && mWebview != null) {
			// The WebView is destroyed before it is detached. Setting the field to null stops
			// getCenterView or a later call from reusing the dead instance.
			mWebview.destroy();
			web_layout.removeAllViews();
			mWebview = null;
		}
	}

	@Override
	public void doGetDetailResponse(String json, String operat, boolean isNet) {
		// errorCode 0 means a detail can be parsed. Codes 0 and 2 both allow a comment-count
		// request, but only when the data came from the network.
		int errorCode = NewsDetailManager.getInstance().errorCode(json, articleId);
		if (json != null) {
			if (errorCode == 0) {
				try {
					detail = NewsDetailManager.getInstance().getNewsDetailObj(
							json);
					MLog.i("detail=" + detail);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if ((errorCode == 2 || errorCode == 0) && isNet) {
				CommentDataUtils.getInstance(this).getCommentData(3, articleId, "", 20, true, false, getCommentCallback);// 开始获取评论数
			}
		}
		// Runs on every response while jumpUrl is still empty, so the first response that gives a
		// usable link starts the load.
		if (TextUtils.isEmpty(jumpUrl)) {
			setUrl();
			jumpToJump();
		}
		if (detail != null) {
			btnCollect.setData(detail);
			btnShare.setData(detail);
		}
		// The bar becomes usable only once a detail exists, since comment, collect and share all
		// need it.
		setViewEnable(detail == null ? false : true);
	}

	private void setUrl() {
		if (detail != null) {
			String news_link = detail.getNews_link();
			// Only the text after the first '|' becomes the URL: "abc|def" gives "def" and "a|b|c"
			// gives "b|c". A link without '|' leaves jumpUrl unchanged.
			int seprateIndex = news_link.indexOf("|");
			if (seprateIndex >= 0) {
				jumpUrl = news_link.substring(seprateIndex + 1,
						news_link.length());
			}
		}
	}

	@Override
	public boolean isLoadingCacheNow() {
		return true;
	}

	@Override
	public void doSubscribeResponse(String operat, com.dorbetor.entry.Result result) {
	}

	@Override
	public void getDetailCommentsFinish(String json, String praise) {
		if (!TextUtils.isEmpty(json)) {
			String count = HttpParseUtils.parseCommentsCount(json, this);
			// Also stored in the inherited count field for other code to read.
			this.count = count;
			showCommentNum(count);
		}
	}

	private void showCommentNum(String count) {
		int dataCount = DataCountsUtils.getInstance().getCommentCount(articleId);
		int intCount = 0;
		try {
			// A count that fails to parse is treated as 0.
			intCount = Integer.valueOf(count);
		} catch (Exception e) {
		}
		// Shows the larger of the server count and the locally recorded count. For example, server
		// "12" with 15 stored locally shows "15评". It shows nothing when both are 0.
		if (intCount == 0 && dataCount == 0) {
			tvCommentNum.setText("");
		} else {
			int maxCount = Math.max(dataCount, intCount);
			tvCommentNum.setText(maxCount + "评");
		}
	}

	/**
	 * 供js调用的方法
	 */
	class ForJsMethods {

		@JavascriptInterface
		public void share(String plat) {
			// The index set below is passed on to share(int). Messages from obtainMessage start
			// with arg1 at 0, so an unknown platform is sent as 0 and no click is logged.
			Message msg = handler.obtainMessage(DO_JS_SHARE);
			if ("weibo".equals(plat)) {
				msg.arg1 = 2;
				StatisticUtils
        		.setClickDb("CNT_WBSHARE_BTN");
			} else if ("wxsession".equals(plat)) {
				msg.arg1 = 0;
				StatisticUtils
        		.setClickDb("CNT_WXSHARE_BTN");
			} else if ("wxtimeline".equals(plat)) {
				msg.arg1 = 1;
				StatisticUtils
        		.setClickDb("CNT_WXPYQSHARE_BTN");
			}
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void exhale(String exhale) {
			// Any value other than "share" or "comment" is ignored.
			if ("share".equals(exhale)) {
				Message msg = handler.obtainMessage(DO_SHARE);
				handler.sendMessage(msg);
			} else if ("comment".equals(exhale)) {
				Message msg = handler.obtainMessage(DO_COMMENT);
				handler.sendMessage(msg);
			}
		}

		@JavascriptInterface
		public void toPage(String comment) {
			// The argument is not used: every call opens the comments page.
			Message msg = handler.obtainMessage(TO_PAGE_COMMENT);
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void getUserInfo() {
			MLog.s("JSManager ::getUserInfo");
			Message msg = handler.obtainMessage(DO_GET_USERINFO);
			handler.sendMessage(msg);
		}

	}

	private void setViewEnable(boolean enable) {
		btnShare.setEnabled(enable);
		btnCollect.setEnabled(enable);
		tvCommentNum.setEnabled(enable);
		commentEditLayout.setEnabled(enable);
	}
	
}
