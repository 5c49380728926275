/*
 * Shows the live broadcast schedule for one category as a pull-to-refresh list. On creation it
 * first fills the list from a copy serialized on disk, at a path built from the category id, and
 * then asks the network for fresh data under request tag 32. Every NetCallBack method stops the
 * refresh spinner and redraws the list. A successful non-null answer is written back to the same
 * file, and a null answer deletes it. Going back hands the category id, parsed as an integer, to
 * the caller as the result code.
 */
package com.dorbetor.activity.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.LiveNoticeItemAdapter;
import com.dorbetor.base.App;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.result.LiveNoticeObject;
import com.dorbetor.entry.result.LiveNoticeResult;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.http.NetTask;
import com.dorbetor.utils.FileUtils;
import com.dorbetor.utils.MLog;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

/**
 * 直播预告
 */
public class LiveNoticeActivity extends MActivity implements NetCallBack {
	private String categoryid;
	private String articleId;
	private PullToRefreshListView mPullToRefreshListView;
	private String path = "";
	private String cacheTimeStamp = "";
	private LiveNoticeResult mLiveNoticeResult;
	private LiveNoticeObject mLiveNoticeObject;
	private LiveNoticeItemAdapter mLiveNoticeItemAdapter;
	private String webTimeStamp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are expected: getExtras() is dereferenced directly, and back() needs
		// categoryid to parse as an integer.
		categoryid = getIntent().getExtras().getString("categoryid");
		articleId = getIntent().getExtras().getString("articleid");
		bindViews();
		// The cache is read before the request starts, so saved data shows at once and onSuccess
		// has a result holder to write into.
		getFileData();
		refreshData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void next() {
		
	}

	@Override
	protected void back() {
		// The category id goes back as the result code, so a non-numeric id throws
		// NumberFormatException here.
		setResult(Integer.parseInt(categoryid));
		finish();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.activity_live_notice, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	private void bindViews() {
		hideNextBtn();
		setTitle("直播预告");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.live_notice_list);
		mLiveNoticeItemAdapter = new LiveNoticeItemAdapter(mContext);
		mPullToRefreshListView.setAdapter(mLiveNoticeItemAdapter);
		mPullToRefreshListView.setOnRefreshListener(mRefreshListener);
		// Only a pull down from the top triggers a refresh; the empty layout shows while the
		// adapter has no rows.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshListView.setLoadingDrawable(App.getInstance()
				.getResources().getDrawable(R.drawable.default_ptr_rotate));
		View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
		mPullToRefreshListView.setEmptyView(emptyView);
		mPullToRefreshListView.getListView().setBackgroundColor(Color.parseColor("#f6f6f6"));
	}

	private void getFileData() {
		try {
			path = FileUtils.getLiveNoticeFilePath(categoryid);
			mLiveNoticeResult = (LiveNoticeResult) FileUtils
					.unserializeObject(path);
			// A missing cache leaves a new empty result holder, so a later success still has an
			// object to fill and save.
			if (mLiveNoticeResult != null) {
				mLiveNoticeObject = mLiveNoticeResult.getData();
			} else {
				mLiveNoticeResult = new LiveNoticeResult();
			}
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData() {
		// Nothing is cleared when there is no data, so a null answer leaves the list showing its
		// previous rows.
		if (mLiveNoticeObject != null ) {
				mLiveNoticeItemAdapter.setGroupDatas(mLiveNoticeObject
							.getGroupDatas());
				mLiveNoticeItemAdapter.notifyDataSetChanged();
		}
	}

	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			MLog.s("onRefresh::::;");
			// Each pull stamps the last-updated label with the current date and time in
			// abbreviated form.
			String label = DateUtils.formatDateTime(LiveNoticeActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (mPullToRefreshListView.isHeaderShown()) {// 刷新
				refreshData();
				MLog.s("onRefresh::::;isHeaderShown");
			} 
			MLog.s("onRefresh::::--------");
		}
	};// 下拉刷新监听器

	private void refreshData() {
		getWebDataByNetTask();
	}

	private void getWebDataByNetTask() {
		// Tag 32 links this request to the callbacks below, which ignore every other tag; the
		// arguments go article id first, then category id.
		new NetTask(32, mContext, this).execute(articleId,categoryid);
	}
	
	@Override
	public void onSuccess(int tag,Object object,Result r) {
		if(tag == 32){
			// Every callback stops the spinner first, so a pull never stays stuck whatever the
			// outcome.
			mPullToRefreshListView.onRefreshComplete();
			mLiveNoticeObject = (LiveNoticeObject) object;
			Log.e("TAG", String.valueOf(mLiveNoticeObject));
			setData();
			if(mLiveNoticeObject != null){
				mLiveNoticeResult.setData(mLiveNoticeObject);
				mLiveNoticeResult.setResult(r);
				// The whole holder, data plus the Result status, is saved, so the next opening can
				// show it before the network answers.
				FileUtils.serializeObject(path, mLiveNoticeResult);
			} else {
				// A null answer removes the cache file, so the next opening starts empty even
				// though the current list keeps its rows.
				FileUtils.delFile(path);
			}
		}
	}
	
	@Override
	public void onFailure(int tag, Throwable t,Result r) {
		if(tag == 32){
			mPullToRefreshListView.onRefreshComplete();
			// On failure the list is redrawn from the cached or previously loaded data.
			setData();
		}
	}

	@Override
	public void onNetworkUnavailable(int tag) {
		if(tag == 32){
			mPullToRefreshListView.onRefreshComplete();
			setData();
			toast("无网络连接");
		}
	}
}
