/*
 * Posts to the campaign endpoint off the main thread and reduces the reply to a title and a link.
 * Back on the main thread, it shows or hides the page's campaign bar from them.
 */
package com.dorbetor.activity.controller;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorbetor.activity.ui.AdWebActivity;
import com.dorbetor.activity.ui.MyActivity;
import com.dorbetor.http.HttpBot;

import org.json.JSONObject;

/**
 * Shows the running campaign, if any, as a bar on the "my" page; a tap opens its page.
 */
public class MyContoller {
	private static final String ACT_URL = "http://api.newsapp.example:80/views/activity";
	private MyActivity activity;

	public MyContoller(MyActivity activity) {
		this.activity = activity;
	}

	public void getActStatus() {
		new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... params) {
				// Any failure here, such as a missing data object or a reply that is not JSON,
				// ends in null, and null hides the bar.
				try {
					JSONObject json = new JSONObject(HttpBot.getInstance().post(ACT_URL, null));
					// A missing errorCode reads as -1 and so fails, while a missing status reads
					// as 1 and so counts as running.
					JSONObject data = json.optJSONObject("data");
					// status 0 marks a campaign that is not running.
					if (json.getJSONObject("result").optInt("errorCode", -1) == 0 && data.optInt("status", 1) == 1) {
						return new String[] { data.optString("title"), data.optString("url") };
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(final String[] act) {
				RelativeLayout layout = activity.getmActLyout();
				// The page may have no bar layout, and then nothing is changed.
				if (layout == null) {
					return;
				}
				if (act == null || TextUtils.isEmpty(act[0])) {
					layout.setVisibility(View.GONE);
					return;
				}
				activity.getmActTitle().setText(act[0]);
				layout.setVisibility(View.VISIBLE);
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A campaign with a title but no link still shows the bar, yet tapping it
						// does nothing.
						if (!TextUtils.isEmpty(act[1])) {
							activity.startActivity(new Intent(activity, AdWebActivity.class)
									.putExtra(AdWebActivity.JUMP_URL, act[1]));
						}
					}
				});
			}
		}.execute();
	}
}
