/*
 * Shows the saved collection items by title, reloading them from CollectManager on every resume. A
 * tap opens the item through DetailsDispatcher. A long press asks for confirmation, shows progress
 * and runs NetTask3 on that item. bindData is the task's callback: it hides the progress and
 * reloads the list.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.DetailsDispatcher;
import com.dorbetor.entry.CollectionItem;
import com.dorbetor.http.IBindData3;
import com.dorbetor.http.NetTask3;
import com.dorbetor.manager.CollectManager;

import java.util.ArrayList;

/**
 * 我的收藏：点击打开新闻，长按取消收藏
 */
public class CollectionActivity extends MActivity implements IBindData3 {
	private ArrayList<CollectionItem> items;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("我的收藏");
		ListView list = (ListView) findViewById(R.id.screen_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// showList fills items and the adapter in the same order, so a list position
				// indexes items directly.
				CollectionItem item = items.get(position);
				// The redirect URL is passed as DetailsDispatcher's link and parsed there. No
				// category id is available here, so null is passed.
				DetailsDispatcher.jumpToDetail(CollectionActivity.this, item.getNews_id(), item.getNews_type(),
						item.getNews_redirect_url(), item.getNews_title(), null);
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(CollectionActivity.this).setMessage("取消收藏？")
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								showProgress();
								// The item is read by position when OK is pressed, from the items
								// list current at that moment.
								new NetTask3(CollectionActivity.this, 20).execute(items.get(position));
							}
						}).show();
				// Returning true consumes the long press, so the item's normal click does not
				// follow.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		showList();
	}

	private void showList() {
		// items is replaced by the manager's list, and the adapter is cleared and refilled so
		// positions keep matching.
		items = CollectManager.getInstance().getCollectionList();
		adapter.clear();
		for (CollectionItem item : items) {
			adapter.add(item.getNews_title());
		}
		findViewById(R.id.screen_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void bindData(int tag, Object object) {
		// The reply's tag and object are ignored; the list simply shows whatever CollectManager
		// holds after the task.
		hideProgress();
		showList();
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
