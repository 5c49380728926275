/*
 * Loads the next page of a news category from the web and appends it to the rows already in the
 * fragment's adapter. getData takes the paging cursor from the adapter's max id, applies the
 * particular-channel remap and runs GetNewsGroupResultByWeb. A non-empty page is appended and
 * saved to file with isMore set to true, and an empty page goes through onFail as "no data".
 * isHasMoreData hides the load-more view and adds the fragment's footer once the server reports no
 * further pages.
 */
package com.dorbetor.activity.controller;

import android.app.Activity;

import com.dorbetor.action.file.SaveNewsGroupResultByFile;
import com.dorbetor.action.web.GetNewsGroupResultByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.activity.listener.NewsGroupResultListener;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsGroupResultMoreController extends BaseListController {

	private ArrayList<NewsGroup> newsList;
	private PullToRefreshListView pullToRefreshListView;
	private NewsSingleItemAdapter adapter;
	private Activity context;
	private NewsGroupResultListener listener;
	private String pDir;
	private String key;
	/**
	 * The fragment goes into the field inherited from BaseListController, which is also the one
	 * passed to isParticularChannel.
	 */
	public NewsGroupResultMoreController(BaseListFragment fragment,
			NewsGroupResultListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}
    
	/**
	 * key and path_dir come from fields rather than arguments, so getData must set them, remap
	 * included, before calling this.
	 */
	private Map<String, Object> getParams(String categoryid,String categorytype,String systype,String sinceid,String maxid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("categoryid", categoryid);
		params.put("categorytype", categorytype);
		params.put("systype", systype);
		params.put("maxid", maxid);
		params.put("sinceid", sinceid);
		
		MLog.map("~~~ getParams more",params);
		return params;
	}
	
	@Override
	public void getData() {
	
		pullToRefreshListView = fragment.getListView();
		adapter = (NewsSingleItemAdapter) fragment.getAdapter();
		context = fragment.getMActivity();
		pDir = fragment.getpDir();
		key= fragment.getKey();
	
		String categoryid = fragment.getCategoryid();
		String categorytype = fragment.getCategorytype();
		String systype = fragment.getSystype();
		String sinceid = fragment.getSinceid();
		// The cursor comes from the rows already shown, so each call asks for the page that
		// follows the current adapter content.
		String maxid = adapter.getMaxId();
		
		HashMap<String, String> map=isParticularChannel(fragment,categoryid);
		String id=map.get("categoryId");
		// Unlike the file controller, the remap also replaces categoryid, so the request goes out
		// under the mapped channel.
		if(!id.equals(categoryid)){ 
			categoryid=id;
			pDir=map.get("pDir");
			key=map.get("key");
		}
		
		
		Map<String, Object> params = getParams(categoryid, categorytype, systype, sinceid, maxid);
		ResultListener resultListener = new ResultListener();
		MLog.i("more getData()");
		new GetNewsGroupResultByWeb().execute(context, params, resultListener);
		
	}

	class ResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result.get("data");
			

			// An empty page is routed through onFail(1), which shows the no-data toast, and
			// nothing is appended or saved.
			if (CheckUtils.isEmptyList(newsList)) {
				onFail(1);
			} else {
				showView();
								
				// pDir is checked after the remap, so the mapped directory decides whether the
				// page is cached.
				if(CheckUtils.isNoEmptyStr(pDir))
					saveData(result);
			}
		}

		@Override
		public void onFail(int statusCode) {
			// A failed request also ends the list's load-more, so the list can load or pull again.
			pullToRefreshListView.onRefreshComplete();

			// -99 shows the network error text and 1 or 2 show the no-data text, while any other
			// code only ends the refresh.
			switch (statusCode) {
			case -99:
				ToastUtils.show(context, context.getString(R.string.error_web_notify_text));
				break;
			case 1:
			case 2:
				ToastUtils.show(context, R.string.no_data_notify_text);
				break;
			default:
				break;
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
			MLog.i("isHasMoreData="+hasMoreData);
			// A true value changes nothing here. A false value replaces the load-more view with
			// the fragment's footer.
			if(!hasMoreData){
	        	pullToRefreshListView.hideAddMoreView();
	        	pullToRefreshListView.getListView().addFooterView(fragment.getFooter_layout());
			}
		}

	}

	private void saveData(Map<String, Object> result) {
		// isMore set to true marks the saved result as an appended page, not a replacement.
		result.put("isMore", true);
		new SaveNewsGroupResultByFile().execute(context, result, null);
	}

	private void showView() {
		MLog.list("~~ addMore", newsList);
		// addMoreData appends, so rows from earlier pages stay in place.
		adapter.addMoreData(newsList);
		adapter.notifyDataSetChanged();
	}

}
