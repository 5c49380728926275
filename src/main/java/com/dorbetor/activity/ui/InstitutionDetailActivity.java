/*
 * Shows an institution's page in a web view and uses the right title button to toggle the
 * subscription. next sends a Subscription built from the extras to NetTask3 with tag 9. bindData
 * is called back with that tag and refreshes the button icon from SubscribeManager.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbetor.activity.R;
import com.dorbetor.entry.Subscription;
import com.dorbetor.http.IBindData3;
import com.dorbetor.http.NetTask3;
import com.dorbetor.manager.SubscribeManager;

/**
 * 机构主页（网页）及订阅/取消订阅
 */
public class InstitutionDetailActivity extends MActivity implements IBindData3 {
	private String id;
	private String name;
	private String url;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("institution_id");
		name = getIntent().getStringExtra("institution_name");
		url = getIntent().getStringExtra("institution_url");
		setTitle(name);
		setNextBtnSize(48, 30);
		checkSubscribed();
		// The page loads only when an address was passed; webView already exists because
		// super.onCreate called getCenterView.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void next() {
		showProgress();
		Subscription temp = new Subscription(id, name, "", "", url);
		// is_del "1" 取消订阅，"0" 订阅
		temp.setIs_del(SubscribeManager.getInstance().query(id) ? "1" : "0");
		new NetTask3(this, 9).execute(temp);
	}

	@Override
	public void bindData(int tag, Object object) {
		hideProgress();
		// A null result leaves the icon as it was; the progress overlay is hidden either way.
		if (tag == 9 && object != null) {
			checkSubscribed();
		}
	}

	private void checkSubscribed() {
		// The icon follows the stored state: a subscribed id shows the remove image, otherwise the
		// add image.
		changeNextImage(SubscribeManager.getInstance().query(id) ? R.drawable.del : R.drawable.add);
	}

	@Override
	protected View getCenterView() {
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		return webView;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
