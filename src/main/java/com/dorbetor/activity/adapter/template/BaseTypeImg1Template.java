/*
 * Binds a two-image news row for the first GroupData entry of a group: title, comment count,
 * picture count and two image slots. getView recycles convertView when its tag holds this
 * template's holder; otherwise it inflates the layout and initView caches its children. initStyle
 * reapplies theme colours on each call before any data is set. Images are loaded through
 * ImageUtils.loadBitmapOnlyWifi, which is given the isOnlyWifi flag and a placeholder drawable for
 * every slot.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;

public class BaseTypeImg1Template {
	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, boolean isOnlyWifi, Context context) {
		AdapterUtils.BaseTypeImg1ViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeImg1ViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type_img1,
					null);
			initView(holder, convertView);
		} else {
			// A tag of any other type means the view came from a different template, so a fresh
			// layout and holder replace it.
			Object tag = convertView.getTag();
			if (tag instanceof AdapterUtils.BaseTypeImg1ViewHolder) {
				holder = (AdapterUtils.BaseTypeImg1ViewHolder) tag;
			} else {
				holder = new AdapterUtils.BaseTypeImg1ViewHolder();
				convertView = inflater.inflate(
						R.layout.template_base_type_img1, null);
				initView(holder, convertView);
			}
		}
		initStyle(holder, convertView);
		
		if (newsGroup != null) {
			if (CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
				GroupData groupData = newsGroup.getGroup_data().get(0);
				holder.mTv_title.setText(groupData.getShort_title());
				AdapterUtils.showCommentCountView(groupData.getComment_count(),
						holder.mTv_comment_count);
				// Both slots get the same fixed ratios, 0.46 by 0.25875, on every bind, so a
				// recycled row is resized again each time.
				ImageUtils.setViewSize(holder.mIv_1, 0.46f, 0.25875f);
				ImageUtils.setViewSize(holder.mIv_2, 0.46f, 0.25875f);
				
				holder.tv_pic_count.setText(groupData.getImg_count());
				// A null or empty image list shows the placeholder in both slots.
				if (groupData.getImage() != null) {
					// With exactly one URL the second slot gets an empty URL and the placeholder
					// drawable. With more than one, only the first two URLs are used, so a list of
					// three shows entries 0 and 1.
					if (groupData.getImage().size() == 1) {
						String img1 = groupData.getImage().get(0);
						ImageUtils.loadBitmapOnlyWifi(img1, holder.mIv_1,
								isOnlyWifi, R.drawable.pic_default_list_common);
						ImageUtils.loadBitmapOnlyWifi("", holder.mIv_2,
								isOnlyWifi, R.drawable.pic_default_list_common);
					} else if (groupData.getImage().size() > 1) {
						String img1 = groupData.getImage().get(0);
						String img2 = groupData.getImage().get(1);
						ImageUtils.loadBitmapOnlyWifi(img1, holder.mIv_1,
								isOnlyWifi, R.drawable.pic_default_list_common);
						ImageUtils.loadBitmapOnlyWifi(img2, holder.mIv_2,
								isOnlyWifi, R.drawable.pic_default_list_common);
					}
				}
				// This branch covers the null or empty list that the size checks above leave
				// untouched, so both slots still receive a load call.
				if (CheckUtils.isEmptyList(groupData.getImage())) {
					ImageUtils.loadBitmapOnlyWifi("", holder.mIv_1,
							isOnlyWifi, R.drawable.pic_default_list_common);
					ImageUtils.loadBitmapOnlyWifi("", holder.mIv_2,
							isOnlyWifi, R.drawable.pic_default_list_common);
				}
				convertView.setOnClickListener(new NewsListItemClickListener(
						context, groupData));
			}
		}
		return convertView;
	}

	/**
	 * The count background and icon drawables are set only in the day branch. The night branch
	 * changes just the picture-count text colour.
	 */
	private static void initStyle(AdapterUtils.BaseTypeImg1ViewHolder holder,View convertView) {
		StyleManager.getInstance().setItemDividLine(holder.mLine);
		StyleManager.getInstance().setItemTitleTextColor(holder.mTv_title);
		StyleManager.getInstance().setItemCommentnumTextColor(holder.mTv_comment_count);
		StyleManager.getInstance().setItemBackground(convertView);
		
		if (StyleManager.getInstance().isNightMode()) {
			holder.tv_pic_count.setTextColor(
					App.getInstance().getResources().getColor(R.color.night_banner_color));
		} else {
			holder._count_bg.setBackgroundResource(R.drawable.pic_icon_bg_1);
			holder.iv_count.setImageResource(R.drawable.icon_pic_number);
			holder.tv_pic_count.setTextColor(
					App.getInstance().getResources().getColor(R.color.white));
		}
		
	}

	/**
	 * The holder is stored as the tag; getView's instanceof check depends on it to reuse this row.
	 */
	private static void initView(AdapterUtils.BaseTypeImg1ViewHolder holder, View convertView) {
		holder.mIv_1 = (ImageView) convertView.findViewById(R.id.iv_1);
		holder.mIv_2 = (ImageView) convertView.findViewById(R.id.iv_2);
		holder.mTv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.mTv_comment_count = (TextView) convertView
				.findViewById(R.id.tv_comment_count);
		holder.mLine = convertView.findViewById(R.id.line);
		holder.tv_pic_count = (TextView) convertView
				.findViewById(R.id.pics_type_imgs_count);
		holder._count_bg = convertView.findViewById(R.id.count_bg);
		holder.iv_count = (ImageView) convertView.findViewById(R.id.iv_pic_image_number);
		convertView.setTag(holder);
	}
}
