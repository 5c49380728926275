/*
 * Builds the argument bundle from the launching intent and adds one NewsFragment into the layout's
 * list container. The intent must carry the title, article id and category id extras; missing ones
 * arrive as null.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.NewsFragment;

/**
 * A topic (专题) opened from its list row: one subject list (NewsFragment with categorytype
 * "subject" and the topic id as itemId) under the topic's title.
 */
public class SubjectActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(getIntent().getStringExtra("short_title"));
		Bundle bundle = new Bundle();
		bundle.putString("itemId", getIntent().getStringExtra(DetailActivity.ARTICLE_ID));
		bundle.putString("categoryid", getIntent().getStringExtra(DetailActivity.CATEGORY_ID));
		// Fixed values; only itemId and categoryid change from topic to topic.
		bundle.putString("categorytype", "subject");
		bundle.putString("systype", "cms");
		NewsFragment fragment = new NewsFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.second_news_list_fl, fragment).commit();
	}

	@Override
	protected void next() {
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.activity_second_news_list, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
