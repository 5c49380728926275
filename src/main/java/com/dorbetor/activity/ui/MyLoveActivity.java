package com.dorbetor.activity.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.DetailsDispatcher;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.LoveQuantity;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.MyLoveManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱心互助：我参与的互助（第1页，存入MyLoveManager）和推荐的互助内容，点击打开
 */
public class MyLoveActivity extends MActivity {
	private List<GroupData> items = new ArrayList<GroupData>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("爱心互助");
		ListView list = (ListView) findViewById(R.id.screen_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DetailsDispatcher.jumpToDetail(MyLoveActivity.this, items.get(position));
			}
		});
		showProgress();
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				HttpRequestUtils http = new HttpRequestUtils();
				http.getMyLoveQuantity(1);
				http.getMyLoveRecommend();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				hideProgress();
				LoveQuantity mine = MyLoveManager.getInstance().getLoveQuantity();
				if (mine != null && mine.getList() != null) {
					items.addAll(mine.getList());
				}
				if (MyLoveManager.getInstance().getRecommend() != null) {
					items.addAll(MyLoveManager.getInstance().getRecommend());
				}
				for (GroupData data : items) {
					adapter.add(data.getShort_title());
				}
				findViewById(R.id.screen_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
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
