/*
 * Lists the first page of the user's comments and deletes one after a confirmed long press. Both
 * actions go through load, which runs on a background task: an optional delete call, then a fresh
 * fetch of page 1, so the list shows the server's state after a delete. comments is replaced
 * together with the adapter rows, so row positions map to comment ids.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorbetor.activity.R;
import com.dorbetor.entry.MyComment;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpRequestUtils;

import java.util.HashSet;
import java.util.List;

/**
 * 我的评论（/comment/list，第1页，存入MyCommentManager），长按删除（/comment/delete）
 */
public class MyCommentActivity extends MActivity {
	private List<MyComment> comments;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("我的评论");
		// Hidden until the first load finishes, so the empty hint does not appear during loading.
		findViewById(R.id.screen_empty).setVisibility(View.GONE);
		ListView list = (ListView) findViewById(R.id.screen_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(MyCommentActivity.this).setMessage("删除这条评论？")
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								HashSet<String> ids = new HashSet<String>();
								// position indexes comments, which was filled in the same order as
								// the adapter rows.
								ids.add(comments.get(position).getComment_id());
								load(ids);
							}
						}).show();
				return true;
			}
		});
		load(null);
	}

	/** 先删除ids（可为null）再取第1页 */
	private void load(final HashSet<String> ids) {
		showProgress();
		new AsyncTask<Void, Void, List<MyComment>>() {

			@Override
			protected List<MyComment> doInBackground(Void... params) {
				HttpRequestUtils http = new HttpRequestUtils();
				Result deleted = ids == null ? null : http.delMyComments(ids);
				// A failed delete, or one with a non-zero error code, skips the refetch and
				// returns null, so the error toast shows and the old list stays.
				if (ids != null && (deleted == null || deleted.getErrorCode() != 0)) {
					return null;
				}
				return http.getMyCommentData(1);
			}

			@Override
			protected void onPostExecute(List<MyComment> result) {
				hideProgress();
				if (result == null) {
					toast(getString(R.string.error_web_notify_text));
				} else {
					// The title shows the size of the fetched page; for example, three comments
					// give "(3)".
					setTitle("我的评论(" + result.size() + ")");
					comments = result;
					adapter.clear();
					for (MyComment comment : result) {
						adapter.add(comment.getContent() + "\n《" + comment.getNews_title() + "》");
					}
				}
				// This runs after both outcomes; after a failure the hint reflects the list still
				// shown.
				findViewById(R.id.screen_empty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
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
