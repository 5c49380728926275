/*
 * Extends the base controller with the list fragment it works on and with a helper that maps a
 * channel id to its final id, storage dir and preference key.
 */
package com.dorbetor.activity.controller;

import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.activity.fragment.NewsFragment;

import java.util.HashMap;

public abstract class BaseListController extends BaseController {
	protected BaseListFragment fragment;

	/**
	 * 判断是否是特殊栏目
	 * 
	 * @param categoryId
	 * @return HashMap<String, String> {categoryId}最终的categoryId，{pDir}栏目对应的pDir，{key}栏目对应key
	 */
	protected HashMap<String, String> isParticularChannel(BaseListFragment fg, String categoryId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Integer.valueOf throws NumberFormatException for a non-numeric id. The pairs 28/37,
		// 29/38 and 30/39 are resolved through NewsFragment.gParticularChannelRelease. For
		// example, "38" becomes "29" when the "29" flag is true and stays "38" when it is false.
		// Any other id passes through unchanged.
		switch (Integer.valueOf(categoryId)) {

		case 28:
		case 37:
			if (NewsFragment.gParticularChannelRelease.get("37")) {
				categoryId = "28";
			} else {
				categoryId = "37";
			}
			break;
		case 29:
		case 38:
			if (NewsFragment.gParticularChannelRelease.get("29")) {
				categoryId = "29";
			} else {
				categoryId = "38";
			}
			break;
		case 30:
		case 39:
			if (NewsFragment.gParticularChannelRelease.get("30")) {
				categoryId = "30";
			} else {
				categoryId = "39";
			}
			break;
		}

		// For a final id of "29" the map holds pDir "pDir29" and key "tagId29".
		map.put("categoryId", categoryId);
		map.put("pDir", "pDir" + categoryId);
		map.put("key", "tagId" + categoryId);
		return map;
	}
}
