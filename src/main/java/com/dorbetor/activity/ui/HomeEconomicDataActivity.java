/*
 * Lists second-level news for category 48 under the title 经济数据.
 */
package com.dorbetor.activity.ui;

public class HomeEconomicDataActivity extends SecondNewsListActivity {

	@Override
	protected int getCategoryId() {
		return 48;
	}

	@Override
	protected String getSecondNewsTitle() {
		return "经济数据";
	}

}
