/*
 * Builds favourite entries from list items or opened articles through one shared builder, and
 * passes channel rows through unchanged.
 */
package com.dorbetor.utils;

import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.entry.CollectionItem;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsDetail;
import com.dorbetor.entry.NewsGroup;

import java.util.ArrayList;

public class NewsGroupUtils {

	/** A favourite for a list item; its state is set when it is added or removed. */
	public static CollectionItem GroupDataToCollectItem(GroupData data) {
		// The short title, not the full one, names a favourite made from a list item.
		return toCollectItem(data.getId(), data.getShort_title(), data.getNews_link(), data.getType());
	}

	/** A favourite for an opened article. */
	public static CollectionItem NewsDetailToCollectItem(NewsDetail detail) {
		return toCollectItem(detail.getId(), detail.getTitle(), detail.getNews_link(), detail.getType());
	}

	/**
	 * Stamps the moment of creation in whole seconds as a string, e.g. 12345678 ms becomes
	 * "12345"; the other fields are copied as given, with no check or default.
	 */
	private static CollectionItem toCollectItem(String id, String title, String redirectUrl, String type) {
		CollectionItem item = new CollectionItem();
		item.setNews_id(id);
		item.setNews_title(title);
		item.setNews_redirect_url(redirectUrl);
		item.setNews_type(type);
		item.setTime("" + System.currentTimeMillis() / 1000);
		return item;
	}

	/** The rows a channel shows; no channel adds rows of its own to what the server sends. */
	public static ArrayList<NewsGroup> addNewsGroup(ArrayList<NewsGroup> rows, BaseFragment fragment) {
		return rows;
	}
}
