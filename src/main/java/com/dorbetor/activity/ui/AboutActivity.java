/*
 * Shows the About screen: it inflates about_layout as the center view and hides the next button.
 * It then fills the version label with the app name and version and underlines a privacy-protocol
 * link that opens ProtocolActivity. Finally it gives the share button a fixed title, description
 * and page to share.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.base.App;
import com.dorbetor.pdframework.util.CommonUtils;

import java.util.HashMap;

/**
 * 关于页
 * 
 */
public class AboutActivity extends MActivity {

	@Override
	protected void next() {

	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.about_layout, null);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must follow super.onCreate, because the findViewById calls in initViews only find
		// views once the activity's content holds about_layout.
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		hideNextBtn();
		setTitle(R.string.text_setting_about);
		String versionName = CommonUtils.getCurrentVersionName(App.getInstance());
		String appName = CommonUtils.getCurrentAppName(App.getInstance());
		TextView version = (TextView) findViewById(R.id.about_version);
		TextView privacyProtocols = (TextView) findViewById(R.id.privacy_protocols);
		privacyProtocols.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		version.setText(appName + " v" + versionName);
		privacyProtocols.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutActivity.this, ProtocolActivity.class);
				// The value "register" tells ProtocolActivity which protocol text to show.
				intent.putExtra("intent_name", "register");
				startActivity(intent);
				overridePendingTransition(R.anim.common_in_from_right,R.anim.common_out_to_left);
			}
		});
		ShareButton shareButton = (ShareButton)findViewById(R.id.share);
		shareButton.setImageResource(R.drawable.about_share);
		// The key strings are passed to ShareButton exactly as written, so their spelling and case
		// must match what ShareButton looks up.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("share_title", "国新发布");
		hashMap.put("SHARE_DESC", "国新发布，关于中国的权威信息");
		hashMap.put("shareUrl", "http://app.example/data/about.html");
		shareButton.setData(hashMap);
	}
}
