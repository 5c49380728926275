/*
 * Hosts the service-centre web fragment inside a plain frame that serves as the centre view,
 * passing it the institution_url extra. changeTab rebuilds the fragment from the saved address and
 * replaces whatever fragment is shown.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.MyGovcenterWebViewFragment;

/**
 * 政务服务中心：以MyGovcenterWebViewFragment承载服务网页（extra institution_url）
 */
public class GovCenterMainActivity extends MActivity {
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("政务服务");
		url = getIntent().getStringExtra("institution_url");
		changeTab();
	}

	/**
	 * 回到服务中心首页（网页请求原生支付时调用）
	 */
	public void changeTab() {
		MyGovcenterWebViewFragment fragment = new MyGovcenterWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("institution_url", url);
		fragment.setArguments(bundle);
		// commitAllowingStateLoss lets the swap run even after the activity state has been saved,
		// accepting that it may be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.gov_center_content, fragment).commitAllowingStateLoss();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.gov_center_content);
		return content;
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
