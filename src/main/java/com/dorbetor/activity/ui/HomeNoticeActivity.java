/*
 * Lists second-level news for category 46 under the title 通知.
 */
package com.dorbetor.activity.ui;

public class HomeNoticeActivity extends SecondNewsListActivity {

	@Override
	protected int getCategoryId() {
		return 46;
	}

	@Override
	protected String getSecondNewsTitle() {
		return "通知";
	}

}
