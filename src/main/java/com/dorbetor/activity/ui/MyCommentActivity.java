package com.dorbetor.activity.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.dorbetor.activity.R;
import com.dorbetor.entry.MyComment;
import com.dorbetor.http.HttpRequestUtils;

import java.util.List;

/**
 * 我的评论（/comment/list，第1页，存入MyCommentManager）
 */
public class MyCommentActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("我的评论");
		findViewById(R.id.screen_empty).setVisibility(View.GONE);
		showProgress();
		new AsyncTask<Void, Void, List<MyComment>>() {

			@Override
			protected List<MyComment> doInBackground(Void... params) {
				return new HttpRequestUtils().getMyCommentData(1);
			}

			@Override
			protected void onPostExecute(List<MyComment> result) {
				hideProgress();
				if (result == null) {
					toast(getString(R.string.error_web_notify_text));
				} else {
					setTitle("我的评论(" + result.size() + ")");
				}
				findViewById(R.id.screen_empty).setVisibility(result == null || result.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}.execute();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.screen_list_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
