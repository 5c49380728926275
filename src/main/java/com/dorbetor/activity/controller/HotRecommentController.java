/*
 * Asks the web action for recommendations with flag 1 and hands the result list, or null, to the
 * "my" page.
 */
package com.dorbetor.activity.controller;

import com.dorbetor.action.web.GetRecommendByWeb;
import com.dorbetor.activity.ui.MyActivity;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.Recommend;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the hot apps shown on the "my" page; none hides the row.
 */
public class HotRecommentController {
	private MyActivity activity;

	public HotRecommentController(MyActivity activity) {
		this.activity = activity;
	}

	public void getHotDataByWeb() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flag", 1);
		new GetRecommendByWeb().execute(activity, params, new IResultListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				// A missing entry under this key gives null, which passes null to setHotAppData
				// just as a failed request does.
				Recommend recommend = (Recommend) result.get("news_list_by_web");
				activity.setHotAppData(recommend == null ? null : recommend.getList());
			}

			@Override
			public void onFail(int statusCode) {
				activity.setHotAppData(null);
			}

			@Override
			public void isHasMoreData(boolean hasMoreData) {
			}
		});
	}
}
