/*
 * Shows a web page for the ad carousel content, whose address comes from the "articleid" extra,
 * inside a WebView built in code and added to web_layout. Back steps through the page history
 * before leaving, and the close button always leaves. When the screen was opened as the cover
 * page, leaving also starts HomeActivity. Pages can call getUserInfo through the "jsObj" bridge;
 * the call goes to a main-thread Handler, which pushes the current user id back into the page. The
 * share button is filled from the same Intent extras, and onDestroy detaches and destroys the
 * WebView.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorbetor.activity.R;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.base.App;
import com.dorbetor.hybrid.SchemeWebViewClient;
import com.dorbetor.manager.JSManager;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加载广告页的轮播图内容展示
 *
 */
public class LoadingAdWebActivity extends MActivity implements View.OnClickListener {
	private ImageView img_back, img_close, img_share;
	private ProgressBar progressBar;
	private WebView webView;
	private String shareId = "", shareTitle = "";
	private String shareLogoUrl = "";
	private String shareUrl = "";
	/**
	 * Set from the IS_COVER_PAGE extra, false when absent; true makes finshAct() start
	 * HomeActivity before leaving.
	 */
	private boolean isCoverPage;
	public final static String IS_COVER_PAGE = "is_Cover_Page";
	private Handler handler;
	public final static int  DO_GET_USERINFO = 8;
	private ArrayList<String> stack = new ArrayList<String>();
	private RelativeLayout web_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBackBtn();// 隐藏左侧返回按键
		hideNextBtn();// 隐藏左侧关闭按键
		hideTitleView();// 隐藏中间标题按键
		// initViews() must run first because it creates the WebView that getData() loads;
		// getData() in turn fills the share fields that bindShareData() reads.
		initViews();
		gestureDetector = null;// 禁用手势返回
		getData();
		bindShareData();
	}

	// 初始化值
	private void initViews() {
		web_layout = (RelativeLayout) findViewById(R.id.web_layout);
		img_back = (ImageView)findViewById(R.id.img_back); 
		img_close = (ImageView)findViewById(R.id.img_close);
		img_share = (ImageView)findViewById(R.id.img_share);
		progressBar = (ProgressBar)findViewById(R.id.ad_progress);
		progressBar.setVisibility(View.GONE);
		img_back.setOnClickListener(this);
		img_close.setOnClickListener(this);

		// The WebView is created here and added to web_layout at full size; destroyWebView() later
		// removes it from that same parent.
		if (webView == null) {
			webView = new WebView(this);
			webView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		web_layout.addView(webView, lp);

		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSaveFormData(false);
		websettings.setSavePassword(false);
		// 正常屏幕显示，大屏时两边会留白
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 设置自适应屏幕，两者合用
		websettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
		websettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		// 缩放操作
		websettings.setSupportZoom(false); // 支持缩放，默认为true。是下面那个的前提。
		websettings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
		websettings.setLightTouchEnabled(true);
		websettings.setPluginState(WebSettings.PluginState.ON);
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images stay blocked until onPageFinished lifts the block, so text and layout
		// load before images.
		websettings.setBlockNetworkImage(true);
		websettings.setDomStorageEnabled(true);
		String ua = websettings.getUserAgentString(); // 获取当前页面的UA
		// 在当前的UA下追加字符串，注意：后面的那条语句必须是上面的
		websettings.setUserAgentString(ua + ";rmrbdaily_android");

		// Page scripts reach this object under the name jsObj, and only its methods annotated with
		// @JavascriptInterface are callable.
		webView.addJavascriptInterface(new ForJsMethods(), jsObj);
		webView.setWebViewClient(new SchemeWebViewClient() {
					
					public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
						// Any load error hides the whole web area instead of leaving the WebView's
						// error page in view.
						web_layout.setVisibility(View.INVISIBLE);
					}

					public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
						// Cancelling stops loading any page whose certificate check fails.
						handler.cancel();
					}

                     public void onPageFinished(WebView view, String url)
                     {
                         super.onPageFinished(view, url);
                         view.getSettings().setBlockNetworkImage(false);
                     }
			});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			public boolean onJsConfirm(WebView view, String url, String message,final JsResult result) {
				// The page's script waits until one of the buttons answers it.
				new AlertDialog.Builder(LoadingAdWebActivity.this).setTitle("").setMessage(message).setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						}).create().show();
				// Returning true tells WebView that this dialog answers the confirm; the dialog
				// can't be dismissed without a button, so the script always gets a reply.
				return true;
			}
		});

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// The Handler is created on the UI thread, so its messages run there; this keeps the
		// WebView call in setUserInfo on the main thread.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch(msg.what){
				case DO_GET_USERINFO:
					JSManager.setUserInfo(webView,UserCenterManager.getUserId(LoadingAdWebActivity.this));
					break;
				default:
					break;
				}
			};
		};
	}
	
	@Override
	protected void back() {
		goBack();
	}

	public void goBack() {
		if (webView != null) {
			MLog.i("goBack copyBackForwardList size="+ webView.copyBackForwardList().getSize());
			// While there is history, back returns to the previous page; only at the first page
			// does it leave the screen.
			if (webView.canGoBack()  ) {
				webView.goBack();
			} else {
				finshAct();
			}
		} 
	}

	@Override
	protected void next() {
		finshAct();
	}

	private void finshAct() {
		// For a cover page HomeActivity is started before the base back() runs.
		if (isCoverPage) {
			Intent intent = new Intent(LoadingAdWebActivity.this,HomeActivity.class);
			startActivity(intent);
		}
		super.back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	protected void onDestroy() {
		destroyWebView();
		super.onDestroy();
	}

	public void destroyWebView() {
		if(web_layout != null && webView != null) {
			// Removing the WebView from its parent before destroy() takes it out of the view tree
			// first.
			web_layout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
	}

	private void getData() {
		shareId = getIntent().getStringExtra("id");
		shareTitle = getIntent().getStringExtra("title");
		shareLogoUrl = getIntent().getStringExtra("share_logo");// 分享回帖的图片
		// The page address comes from the "articleid" extra and is also the share link; nothing
		// loads when it is empty.
		shareUrl = getIntent().getStringExtra("articleid");
		String url = shareUrl; // 加载URL
		isCoverPage = getIntent().getBooleanExtra(IS_COVER_PAGE, false);
		MLog.s("LoadingAdWebActivity.JUMP_URL:::" + url);
		if (webView != null && CheckUtils.isNoEmptyStr(url)) {
			loadUrl(webView, url);
		}
	}

	// 分享信息绑定
	private void bindShareData() {
		if (img_share != null) {
			img_share.setImageResource(R.drawable.loadingshare);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("id", shareId);
			// An empty title falls back to a fixed one; img_share must be a ShareButton in the
			// layout, or the cast below fails.
			hashMap.put("share_title", CheckUtils.isEmptyStr(shareTitle) ? "广告" : shareTitle);
			hashMap.put("share_img_url", shareLogoUrl);
			hashMap.put("shareUrl", shareUrl);
			hashMap.put("SHARE_DESC", "推广");
			ShareButton shareButton = (ShareButton) img_share;
			shareButton.setData(hashMap);
		}
	}

	public WebView getWebView() {
		return this.webView;
	}
	
	private void loadUrl(WebView webView,String url){
		try{
			stack.add(url);
			webView.loadUrl(url);
		}catch(Exception e){
			MLog.s("有异常");
			MLog.printStackTrace(e);
		}
	}

	private static final String jsObj = "jsObj";
	class ForJsMethods {

		@JavascriptInterface
		public void getUserInfo() {
			MLog.s("JSManager ::getUserInfo");
			// Bridge methods run on a WebView background thread, so the work is sent to handler to
			// reach the page from the main thread.
			Message msg = handler.obtainMessage(DO_GET_USERINFO);
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onClick(View v) {
		// Back goes through the history check in goBack(), while close leaves at once through
		// next().
		switch(v.getId()){
		case R.id.img_back:
			back();
			break;
		case  R.id.img_close:
			next();
			break;
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.loadingadweb_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
