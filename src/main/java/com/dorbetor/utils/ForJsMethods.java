/*
 * Exposes three page-callable methods and forwards each to a screen callback, either the
 * load-complete callback or the pay listener, by posting it to the activity's UI thread.
 */
package com.dorbetor.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Methods a page can call as window.ForJsMethods.*; each is passed on to the screen on its UI
 * thread.
 */
public class ForJsMethods {

	public interface BannerClickWayToPayListener {
		/** Pay in the app, e.g. "alipay_payment". */
		void payNative(String str);

		/** Pay on the page at url. */
		void payH5(String url);
	}

	private final Activity activity;
	/**
	 * Both callbacks must be non-null: the posted task calls them without a check.
	 */
	private final JSCallback jsCallback;
	private final BannerClickWayToPayListener payListener;

	public ForJsMethods(Activity activity, WebView webView, JSCallback jsCallback,
			BannerClickWayToPayListener payListener) {
		this.activity = activity;
		this.jsCallback = jsCallback;
		this.payListener = payListener;
	}

	@JavascriptInterface
	public void loadComplete() {
		// WebView invokes these methods off the UI thread; posting lets the callbacks touch views,
		// which only the UI thread may do.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				jsCallback.loadComplete();
			}
		});
	}

	@JavascriptInterface
	public void payNative(final String str) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				payListener.payNative(str);
			}
		});
	}

	@JavascriptInterface
	public void payH5(final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				payListener.payH5(url);
			}
		});
	}
}
