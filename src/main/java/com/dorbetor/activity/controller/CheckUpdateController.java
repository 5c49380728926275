/*
 * Runs a version check through GetVersionByWeb and reacts to its callbacks. onStart shows the
 * progress layout only for a manual check, and onFinish and onFail hide it. A newer version code
 * opens a dialog whose confirm button launches the download address. Automatic checks stay silent
 * unless an update exists; manual checks also toast when the app is newest or the request fails.
 */
package com.dorbetor.activity.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorbetor.action.web.GetVersionByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.Version;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the latest version and offers the download when it is newer. The manual
 * check ("unauto") shows progress and says so when the app is up to date.
 */
public class CheckUpdateController {
	private Activity activity;
	private RelativeLayout progressLayout;

	public CheckUpdateController(Activity activity, RelativeLayout progressLayout) {
		this.activity = activity;
		this.progressLayout = progressLayout;
	}

	public void getData(String mode) {
		// Any mode other than exactly "unauto", including null, is treated as automatic.
		final boolean manual = "unauto".equals(mode);
		new GetVersionByWeb().execute(activity, new HashMap<String, Object>(), new IResultListener() {
			@Override
			public void onStart() {
				if (manual && progressLayout != null) {
					progressLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				hideProgress();
				// The result is read under the key "news_list_by_web" and cast to Version; a
				// missing entry gives null, which isNewer treats as not newer.
				Version version = (Version) result.get("news_list_by_web");
				if (isNewer(version)) {
					showUpdate(version);
				} else if (manual) {
					ToastUtils.show(activity, R.string.ui_version_newest);
				}
			}

			@Override
			public void onFail(int statusCode) {
				hideProgress();
				if (manual) {
					ToastUtils.show(activity, R.string.error_web_notify_text);
				}
			}

			@Override
			public void isHasMoreData(boolean hasMoreData) {
			}
		});
	}

	private void hideProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
	}

	private boolean isNewer(Version version) {
		try {
			// The server code must parse as an int; a null or non-numeric code such as "1.2"
			// throws, and the check counts it as not newer.
			return version != null && Integer.parseInt(version.getCode()) > CommonUtils.getCurrentVersionCode(activity);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void showUpdate(final Version version) {
		// The dialog is skipped when the activity is finishing, since the callback can arrive
		// after the user has left it.
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(version.getTitle()).setMessage(version.getContent())
				.setPositiveButton(R.string.ui_update_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!TextUtils.isEmpty(version.getUrl())) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl()));
							// A null from resolveActivity means no app can open the address, and
							// the tap then does nothing instead of throwing.
							if (intent.resolveActivity(activity.getPackageManager()) != null) {
								activity.startActivity(intent);
							}
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
