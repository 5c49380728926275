/*
 * Shows one article from the id, type and category in the launching intent. A cached copy of the
 * detail json is rendered first. A background post then fetches a fresh copy, caches it when its
 * error code is zero and renders it again. Rendering waits for both the bundled page template to
 * finish loading and a json to arrive, and whichever comes second triggers it. A network reply
 * also starts the comment request, whose count fills the bottom bar; that bar's buttons lead to
 * back, comment editing, the comment list, collect and share.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.widget.CollectView;
import com.dorbetor.activity.widget.DetailMoreDialog;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.activity.widget.ShareDialog;
import com.dorbetor.base.App;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.entry.NewsDetail;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpBot;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.manager.JSManager;
import com.dorbetor.manager.NewsDetailManager;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.manager.comment.CommentDataUtils;
import com.dorbetor.utils.FileUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * Article screen: the detail comes from the file cache, then from the server, and is rendered
 * into the bundled page template; the bottom bar holds back, comment, comment count, collect and
 * share. Live rooms and web pages extend it with their own centre and bottom views.
 */
public class DetailActivity extends MActivity {
	/**
	 * Intent extra keys read in onCreate; callers put the article's values under these to open it.
	 */
	public static final String ARTICLE_ID = "id";
	public static final String ARTICLE_TYPE = "article_type";
	public static final String CATEGORY_ID = "categoryid";
	private static final String DETAIL_URL = "http://api.newsapp.example:80/content/detail";
	private static final String TEMPLATE_URL = "file:///android_asset/ui_detail.html";

	/**
	 * Parsed detail of the last json that passed the error-code check; it stays null until one
	 * arrives, and several handlers check it before acting.
	 */
	protected NewsDetail detail;
	protected String articleId;
	protected String articleType;
	protected String categoryId;
	/** Comment count shown for the article. */
	protected String count;
	/**
	 * Copied from the app-wide flag once at creation, so a later change to that flag does not
	 * reach this screen.
	 */
	protected boolean isOnlyWifi;
	/** Gets the detail's comment list (raw json) and hands it to getDetailCommentsFinish. */
	protected NetCallBack getCommentCallback = new NetCallBack() {
		@Override
		public void onSuccess(int tag, Object obj, Result result) {
			// Only String payloads are passed on; other types and all failures leave the shown
			// count unchanged.
			if (obj instanceof String) {
				getDetailCommentsFinish((String) obj, "");
			}
		}

		@Override
		public void onFailure(int tag, Throwable t, Result result) {
		}

		@Override
		public void onNetworkUnavailable(int tag) {
		}
	};

	private WebView webView;
	/**
	 * pageLoaded and detailJson form a rendezvous: render() needs both and is called from each
	 * side, so the later arrival draws the page.
	 */
	private boolean pageLoaded;
	private String detailJson;
	private CollectView btnCollect;
	private ShareButton btnShare;
	private TextView tvCommentNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before the frame is built: subclass views use them while they are inflated.
		Intent intent = getIntent();
		articleId = intent.getStringExtra(ARTICLE_ID);
		articleType = intent.getStringExtra(ARTICLE_TYPE);
		categoryId = intent.getStringExtra(CATEGORY_ID);
		isOnlyWifi = App.isOnlyWifiForDetail;
		// super.onCreate builds the frame and calls getCenterView and getBottomView, so the web
		// view and bottom-bar fields exist only after this line; the hooks and loadDetail below
		// rely on that.
		super.onCreate(savedInstanceState);
		onHandleIntent(intent);
		onShow(savedInstanceState);
		loadDetail();
	}

	private void loadDetail() {
		// Without an id there is nothing to look up, so neither the cache nor the server is asked.
		if (TextUtils.isEmpty(articleId)) {
			return;
		}
		final String path = FileUtils.getCacheFilePath(ActionConstants.NEWS_DETAIL_FILE_PATH, articleId);
		// Subclasses can return false to skip the cached copy and show only the server answer.
		if (isLoadingCacheNow()) {
			Object cache = FileUtils.unserializeObject(path);
			// The cache holds the raw json string written after a good reply; anything that is not
			// a String is ignored.
			if (cache instanceof String) {
				doGetDetailResponse((String) cache, ActionConstants.GET_NEWS_DETAIL_BY_FILE, false);
			}
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("articleid", articleId);
				// A null type or category is sent as an empty string rather than as a null value.
				map.put("type", articleType == null ? "" : articleType);
				map.put("categoryid", categoryId == null ? "" : categoryId);
				try {
					return HttpBot.getInstance().post(DETAIL_URL, map);
				} catch (IOException e) {
					// A network failure yields null, which then goes through the same error-code
					// check as a bad reply.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String json) {
				// The request can outlive the screen; once it is finishing, the result is dropped
				// and neither the views nor the cache are touched.
				if (isFinishing()) {
					return;
				}
				// Only a reply with error code 0 overwrites the cache, so a failed request keeps
				// the last good copy for the next visit.
				if (NewsDetailManager.getInstance().errorCode(json, articleId) == 0) {
					FileUtils.serializeObject(path, json);
				}
				doGetDetailResponse(json, ActionConstants.GET_NEWS_DETAIL_BY_WEB, true);
			}
		}.execute();
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void onShow(Bundle savedInstanceState) {
		changeNextImage(R.drawable.detail_more);
	}

	public void onHandleIntent(Intent intent) {
	}

	public boolean isLoadingCacheNow() {
		return true;
	}

	public void doSubscribeResponse(String operat, Result result) {
	}

	/**
	 * Shared by the cache path (isNet false) and the network path (isNet true).
	 */
	public void doGetDetailResponse(String json, String operat, boolean isNet) {
		if (NewsDetailManager.getInstance().errorCode(json, articleId) != 0) {
			// The error toast appears only for a network reply when nothing has been parsed yet;
			// for example, a rendered cache followed by a failed request shows no toast.
			if (isNet && detail == null) {
				toast(R.string.error_web_notify_text);
			}
			return;
		}
		detail = NewsDetailManager.getInstance().getNewsDetailObj(json);
		detailJson = json;
		// render() does nothing if the template is still loading; onPageFinished later renders the
		// stored json.
		render();
		if (detail != null) {
			btnCollect.setData(detail);
			btnShare.setData(detail);
		}
		if (isNet) {
			// Comments are requested only after a network reply, so a cache hit followed by a
			// server reply asks once.
			CommentDataUtils.getInstance(this).getCommentData(3, articleId, "", 20, true, false, getCommentCallback);
		}
	}

	public void getDetailCommentsFinish(String json, String praise) {
		count = HttpParseUtils.parseCommentsCount(json, this);
		// The count is shown, with a one-character suffix, only when it is non-empty and not "0";
		// for "0" the label keeps its previous text.
		if (tvCommentNum != null && !TextUtils.isEmpty(count) && !"0".equals(count)) {
			tvCommentNum.setText(count + "评");
		}
	}

	private void render() {
		if (pageLoaded && detailJson != null) {
			// Pushes the json into the template and then reapplies the saved font size and the
			// night flag (1 on, 0 off), so every render, from cache or network, restyles the page.
			JSManager.init(webView, detailJson, null, JSManager.FROM_NEWS_DETAIL, false);
			JSManager.setTextSize(webView, SettingManager.getFontSize(this));
			JSManager.nightMode(webView, isNightMode ? 1 : 0);
		}
	}

	/** The title's more button: font size and night mode for the page. */
	@Override
	protected void next() {
		DetailMoreDialog dialog = new DetailMoreDialog(this, R.style.dm_alert_dialog, new DetailMoreDialog.DialogDismiss() {
			@Override
			public void onAfterDismiss() {
				// Night mode is read back from settings after the dialog closes, since the dialog
				// can change it.
				JSManager.nightMode(webView, SettingManager.getNightMode2(DetailActivity.this) ? 1 : 0);
			}
		});
		dialog.setMoreInfo(webView, SettingManager.getFontSize(this));
		dialog.show();
	}

	@Override
	protected View getCenterView() {
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Once the template is ready, any json that arrived earlier is drawn now.
				pageLoaded = true;
				render();
			}
		});
		webView.loadUrl(TEMPLATE_URL);
		return webView;
	}

	@Override
	protected View getBottomView() {
		View bottom = inflater.inflate(isNightMode ? R.layout.news_detail_normal_bottom_night
				: R.layout.news_detail_normal_bottom, null);
		btnCollect = (CollectView) bottom.findViewById(R.id.iv_collect);
		btnShare = (ShareButton) bottom.findViewById(R.id.text_comment_share);
		tvCommentNum = (TextView) bottom.findViewById(R.id.good_num);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.text_detail_back:
					back();
					break;
				case R.id.comment_edit_layout:
					// Editing a comment waits until a detail has been parsed.
					if (detail != null) {
						startActivityToEditComment(articleId, "", "", "", "", categoryId, articleType, "");
					}
					break;
				// The remaining registered views, the comment icon and the count label, open the
				// comment list.
				default:
					jumpToCommentsActivity();
					break;
				}
			}
		};
		bottom.findViewById(R.id.text_detail_back).setOnClickListener(listener);
		bottom.findViewById(R.id.comment_edit_layout).setOnClickListener(listener);
		bottom.findViewById(R.id.commentView).setOnClickListener(listener);
		tvCommentNum.setOnClickListener(listener);
		return bottom;
	}

	public void jumpToCommentsActivity() {
		Intent intent = new Intent(this, CommentsActivity.class);
		intent.putExtra("news_id", articleId);
		intent.putExtra("news_title", detail == null ? "" : detail.getTitle());
		intent.putExtra("tagid", categoryId);
		intent.putExtra("news_type", articleType);
		// An unknown count is passed as "0" rather than empty.
		intent.putExtra("comment_count", TextUtils.isEmpty(count) ? "0" : count);
		startActivity(intent);
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	/** Opens the share sheet for the article, or for the page address without one. */
	public void share() {
		ShareDialog dialog = new ShareDialog(this);
		dialog.setShareData(shareTitle(), detail == null ? null : detail.getShare_slogan(), shareUrl());
		dialog.show();
	}

	/** Shares straight to 0 WeChat, 1 WeChat moments or 2 Weibo, else through the chooser. */
	public void share(int platform) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareTitle() + " " + shareUrl());
		// Platform 2 targets one package, and every other value targets the other.
		intent.setPackage(platform == 2 ? "com.sina.weibo" : "com.tencent.mm");
		// If no installed app handles the targeted package, the package is cleared and the generic
		// chooser is shown; for example, platform 2 without that app lists every app that accepts
		// plain text.
		if (intent.resolveActivity(getPackageManager()) == null) {
			intent = Intent.createChooser(intent.setPackage(null), getString(R.string.ui_share));
		}
		startActivity(intent);
	}

	private String shareTitle() {
		return detail == null ? "" : detail.getTitle();
	}

	private String shareUrl() {
		// The article's share address wins; with no detail or an empty address, the intent's
		// AdWebActivity.JUMP_URL extra is used, which may be null.
		return detail != null && !TextUtils.isEmpty(detail.getShare_url()) ? detail.getShare_url()
				: getIntent().getStringExtra(AdWebActivity.JUMP_URL);
	}

	/** Closes the screen with the exit animation. */
	protected void forward() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	@Override
	protected void onDestroy() {
		// webView is set only by this class's getCenterView, so subclasses that replace the centre
		// view leave it null.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
