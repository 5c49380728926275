/*
 * Shows two sections in one list, the user's own mutual-help items and the recommended ones; a tap
 * opens an item, and a confirmed long press deletes one of the user's own items. items runs
 * parallel to the adapter's strings, with null at each section title, and mineCount records how
 * many own items follow the first title. load does all network work off the main thread, deleting
 * first when given ids, then rebuilds both lists from MyLoveManager. Deleting goes through load,
 * so a successful delete always refreshes the list.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.DetailsDispatcher;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.LoveQuantity;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.MyLoveManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 爱心互助：我参与的互助（第1页，存入MyLoveManager）和推荐的互助内容，分两段显示，点击打开；
 * 长按我参与的一项删除（/help/delete）
 */
public class MyLoveActivity extends MActivity {
	/** 与列表各行对应，段标题处为null */
	private List<GroupData> items = new ArrayList<GroupData>();
	/**
	 * Zero when the user has no items of their own, which also turns off every long-press delete.
	 */
	private int mineCount;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("爱心互助");
		ListView list = (ListView) findViewById(R.id.screen_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {

			@Override
			public boolean isEnabled(int position) {
				// Title rows map to null, so they are disabled and never reach the click listener
				// as items.
				return items.get(position) != null;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				view.setEnabled(isEnabled(position));// 段标题显示为灰色
				return view;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DetailsDispatcher.jumpToDetail(MyLoveActivity.this, items.get(position));
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// 我参与的在第1~mineCount行
				if (position == 0 || position > mineCount) {
					return false;
				}
				new AlertDialog.Builder(MyLoveActivity.this).setMessage("删除这条互助？")
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								HashSet<String> ids = new HashSet<String>();
								ids.add(items.get(position).getId());
								load(ids);
							}
						}).show();
				return true;
			}
		});
		load(null);
	}

	/** 先删除ids（可为null）再取我参与的和推荐的 */
	private void load(final HashSet<String> ids) {
		showProgress();
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				HttpRequestUtils http = new HttpRequestUtils();
				// A missing result or a non-zero error code counts as a failed delete and skips
				// the reload, so the old list stays on screen.
				BaseResult deleted = ids == null ? null : http.delMyLoveQuantity(ids);
				if (ids != null && (deleted == null || deleted.getResult() == null || deleted.getResult().getErrorCode() != 0)) {
					return false;
				}
				// The return values are unused; onPostExecute reads the data from MyLoveManager
				// afterwards.
				http.getMyLoveQuantity(1);
				http.getMyLoveRecommend();
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				hideProgress();
				if (!result) {
					toast(getString(R.string.error_web_notify_text));
					return;
				}
				// Both lists are cleared together to keep row positions aligned.
				items.clear();
				adapter.clear();
				LoveQuantity mine = MyLoveManager.getInstance().getLoveQuantity();
				// The own section must be added first so that mineCount matches rows 1 to
				// mineCount.
				mineCount = addSection("我参与的互助", mine == null ? null : mine.getList());
				addSection("推荐的互助", MyLoveManager.getInstance().getRecommend());
				findViewById(R.id.screen_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}.execute();
	}

	/** 一段：标题行和各项，没有内容时不显示；返回项数 */
	private int addSection(String title, List<GroupData> datas) {
		if (datas == null || datas.isEmpty()) {
			return 0;
		}
		// The null placeholder keeps items aligned with the title string added to the adapter.
		items.add(null);
		adapter.add(title);
		for (GroupData data : datas) {
			items.add(data);
			adapter.add(data.getShort_title());
		}
		return datas.size();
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
