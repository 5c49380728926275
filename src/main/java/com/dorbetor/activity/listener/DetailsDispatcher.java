/*
 * Turns a request to open a list item or a picture into an Intent and starts the matching screen.
 * The item calls go through the six-argument jumpToDetail. It picks the target from the item type
 * and its news_link, then puts the same title, id, type and category extras on every Intent. The
 * picture calls build a DetailImage list and a 1-based start position. Both paths end in start,
 * which adjusts the launch to the kind of Context it was given.
 */
package com.dorbetor.activity.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.AdWebActivity;
import com.dorbetor.activity.ui.BigImageActivity;
import com.dorbetor.activity.ui.DetailActivity;
import com.dorbetor.activity.ui.LiveRoomActivity;
import com.dorbetor.activity.ui.SubjectActivity;
import com.dorbetor.entry.DetailImage;
import com.dorbetor.entry.GroupData;
import com.dorbetor.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the screen that shows a list item or a picture.
 */
public class DetailsDispatcher {

	public static void jumpToDetail(Context context, GroupData data) {
		jumpToDetail(context, data.getId(), data.getType(), data.getNews_link(), data.getShort_title(),
				data.getCategory_id());
	}

	/**
	 * Lives and interviews open the live room, topics their subject list; a link of another kind
	 * than an article ("1") that carries a web address opens that page; every other item opens the
	 * article screen.
	 */
	public static void jumpToDetail(Context context, String id, String type, String link, String title,
			String categoryId) {
		// url is null when link is null or when its target does not start with "http". In that
		// case the web branch cannot be taken, so link.startsWith below is only reached with a
		// non-null link.
		String url = getLinkUrl(link);
		Intent intent;
		if ("live".equals(type) || "interview".equals(type)) {
			intent = new Intent(context, LiveRoomActivity.class);
		} else if ("topic".equals(type)) {
			intent = new Intent(context, SubjectActivity.class);
		} else if (url != null && !link.startsWith("1|")) {
			intent = new Intent(context, AdWebActivity.class);
			intent.putExtra(AdWebActivity.JUMP_URL, url);
		} else {
			intent = new Intent(context, DetailActivity.class);
		}
		// These extras go on every target, including the live room, subject and web screens, keyed
		// by the DetailActivity constants.
		intent.putExtra("short_title", title);
		intent.putExtra(DetailActivity.ARTICLE_ID, id);
		intent.putExtra(DetailActivity.ARTICLE_TYPE, type);
		intent.putExtra(DetailActivity.CATEGORY_ID, categoryId);
		start(context, intent);
	}

	/**
	 * news_link is "kind|target"; the target is returned when it is a web address.
	 */
	private static String getLinkUrl(String link) {
		if (link == null) {
			return null;
		}
		String target = link.substring(link.indexOf('|') + 1);
		return target.startsWith("http") ? target : null;
	}

	public static void jumpToBigImage(Context context, String imageUrl) {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(imageUrl);
		jumpToBigImage(context, urls, 0);
	}

	/**
	 * index is 0-based; BigImageActivity takes a 1-based start position.
	 */
	public static void jumpToBigImage(Context context, List<String> urls, int index) {
		ArrayList<DetailImage> images = new ArrayList<DetailImage>();
		for (String url : urls) {
			// Each address is stored as the URL that ImageUtils.formatImage produces, not as the
			// raw string.
			images.add(new DetailImage(ImageUtils.formatImage(url).getUrl()));
		}
		Intent intent = new Intent(context, BigImageActivity.class);
		intent.putExtra(BigImageActivity.DETAIL_IMAGE, images);
		// For example, index 0 (the first picture) is sent as start position 1.
		intent.putExtra(BigImageActivity.START_POSITION, index + 1);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		// Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
		// Context. The slide transition can only be set on an Activity, hence the second
		// instanceof check.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
	}
}
