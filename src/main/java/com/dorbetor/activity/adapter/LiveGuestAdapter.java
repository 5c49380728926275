/*
 * Pages a live room's guests into rows of four and keeps a row of indicator dots in step with the
 * page count. setDatas replaces the guests, rebuilds one dot per page with the first dot marked,
 * and notifies the pager. instantiateItem builds each page's row of guest cells on demand. A tap
 * on a cell reports the guest's avatar, name and introduction to the callback set by setCallBack.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.base.App;
import com.dorbetor.entry.Guest;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Guest strip of a live room: pages of up to four avatars with a dot per page; a tap reports the
 * guest to the callback.
 */
public class LiveGuestAdapter extends PagerAdapter {
	private static final int PAGE_SIZE = 4;

	public interface GuestClickCallBack {
		void guestItemClick(String imgUrl, String name, String introduce);
	}

	private Context context;
	private LayoutInflater inflater;
	private LinearLayout indicatorLayout;
	private GuestClickCallBack callBack;
	/**
	 * Never null, because setDatas turns null into an empty list.
	 */
	private List<Guest> datas = new ArrayList<Guest>();

	public LiveGuestAdapter(Context context, LayoutInflater inflater, LinearLayout indicatorLayout) {
		this.context = context;
		this.inflater = inflater;
		this.indicatorLayout = indicatorLayout;
	}

	public void setCallBack(GuestClickCallBack callBack) {
		this.callBack = callBack;
	}

	public void setDatas(List<Guest> datas) {
		this.datas = datas == null ? new ArrayList<Guest>() : datas;
		indicatorLayout.removeAllViews();
		// Dots are 6dp squares with a margin of half a dot on each side.
		int size = DeviceParameter.dip2px(context, 6);
		for (int i = 0; i < getCount(); i++) {
			View dot = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			// Only the first dot is drawn as selected here.
			dot.setBackgroundResource(i == 0 ? R.drawable.point_select_new : R.drawable.point_unselect_new);
			indicatorLayout.addView(dot, params);
		}
		notifyDataSetChanged();
	}

	public List<Guest> getDatas() {
		return datas;
	}

	public int getIndicatorSize() {
		// Equals getCount after setDatas, since one dot is added per page.
		return indicatorLayout.getChildCount();
	}

	@Override
	public int getCount() {
		// Rounds up: 5 guests give (5 + 3) / 4 = 2 pages, 4 guests give 1, and none give 0.
		return (datas.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = new LinearLayout(context);
		// Page 1 of 5 guests runs i from 4 to min(5, 8), so it holds only the fifth guest.
		for (int i = position * PAGE_SIZE; i < Math.min(datas.size(), (position + 1) * PAGE_SIZE); i++) {
			final Guest guest = datas.get(i);
			View item = inflater.inflate(R.layout.ui_item_live_guest, page, false);
			((TextView) item.findViewById(R.id.ui_guest_name)).setText(guest.getName());
			ImageUtils.loadBitmapOnlyWifi(guest.getAvatar(), (ImageView) item.findViewById(R.id.ui_guest_avatar),
					App.isOnlyWifiForDetail, R.drawable.sliding_account_avatar);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback is read at tap time, so one set after the page was built still
					// hears the tap.
					if (callBack != null) {
						callBack.guestItemClick(guest.getAvatar(), guest.getName(), guest.getIntroduction());
					}
				}
			});
			// Zero width with weight 1 splits the row width equally among the cells on the page.
			page.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		container.addView(page);
		// The page view itself is the key object, which isViewFromObject compares by identity and
		// destroyItem removes.
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
