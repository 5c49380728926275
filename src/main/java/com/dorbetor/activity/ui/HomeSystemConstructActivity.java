/*
 * Lists second-level news for category 50 under the title 制度建设.
 */
package com.dorbetor.activity.ui;

public class HomeSystemConstructActivity extends SecondNewsListActivity {

	@Override
	protected int getCategoryId() {
		return 50;
	}

	@Override
	protected String getSecondNewsTitle() {
		return "制度建设";
	}

}
