/*
 * Overrides only URL loading and leaves all other WebViewClient behaviour unchanged.
 */
package com.dorbetor.hybrid;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The app's web views load http(s) pages in place and hand other schemes (tel:, mailto:, apps) to the system. */
public class SchemeWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the URL itself; a null url is treated the same
		// way.
		if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
			return false;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK lets the view's context start the activity even when it is not an activity
			// itself; if no app handles the scheme, nothing opens and the load is still stopped.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
		return true;
	}
}
