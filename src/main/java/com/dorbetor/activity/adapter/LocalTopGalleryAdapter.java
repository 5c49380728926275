/*
 * Builds the pages of the local picture pager. Each group item becomes a full-size, cropped
 * picture that opens the item when tapped. One extra final page shows the current city and, when
 * tapped, starts the city picker for a result through the fragment's activity. Pages are plain
 * views that are added to and removed from the container, and each page view is itself the key the
 * pager tracks.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.ui.SelectLocalCityActivity;
import com.dorbetor.base.App;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.Locate;

import java.util.ArrayList;
import java.util.List;

/**
 * Local channel gallery: one picture page per item, then a page that opens the city picker
 * (answered in the host activity).
 */
public class LocalTopGalleryAdapter extends PagerAdapter {
	private Context context;
	private List<GroupData> items;
	private BaseFragment fragment;

	public LocalTopGalleryAdapter(Context context, NewsGroup newsGroup, BaseFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		// A null item list becomes an empty one, so the pager still shows the city page on its
		// own.
		items = newsGroup.getGroup_data() == null ? new ArrayList<GroupData>() : newsGroup.getGroup_data();
	}

	@Override
	public int getCount() {
		// One page more than there are items, for the trailing city page; e.g. 3 items give 4
		// pages, and position 3 is the city page.
		return items.size() + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This match works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page;
		if (position < items.size()) {
			GroupData data = items.get(position);
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// An item without pictures passes an empty URL with pic_default_new as the fallback;
			// the app-wide Wi-Fi-only flag is passed on to the loader.
			ImageUtils.loadBitmapOnlyWifi(CheckUtils.isNoEmptyList(data.getImage()) ? data.getImage().get(0) : "",
					image, App.isOnlyWifiForList, R.drawable.pic_default_new);
			image.setOnClickListener(new NewsListItemClickListener(context, data));
			page = image;
		} else {
			TextView city = new TextView(context);
			city.setGravity(Gravity.CENTER);
			city.setTextSize(18);
			city.setTextColor(context.getResources().getColor(R.color.white));
			city.setBackgroundColor(context.getResources().getColor(R.color.ui_title_bg));
			city.setText(context.getString(R.string.ui_switch_city, Locate.getCity()));
			city.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the fragment has been detached, the tap does nothing. The result comes
					// back to the host activity under LOCAL_SELECTED_REQUEST_CODE.
					if (fragment != null && fragment.getActivity() != null) {
						fragment.getActivity().startActivityForResult(
								new Intent(context, SelectLocalCityActivity.class),
								ActionConstants.LOCAL_SELECTED_REQUEST_CODE);
					}
				}
			});
			page = city;
		}
		// Every page, picture or city, is added at match-parent size so that it fills the pager.
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added for this position.
		container.removeView((View) object);
	}
}
