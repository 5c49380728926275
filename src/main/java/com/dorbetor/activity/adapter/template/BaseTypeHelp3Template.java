/*
 * Builds or recycles one list row for a help-style news group, showing the first group entry's
 * image, short title, help state, likes count and a help button whose behaviour follows that
 * entry's status_help value. getView reuses convertView only when its tag is this template's
 * holder; otherwise it inflates the layout, and initView caches the child views in a new holder
 * stored as the tag. initStyle then applies day or night colours on every call, before data is
 * bound, so a recycled row also takes the current theme.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.TopicHelpButtonListener;
import com.dorbetor.activity.widget.HelpButton;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.MLog;

public class BaseTypeHelp3Template {
	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, boolean isOnlyWifi, Context context) {
		AdapterUtils.BaseTypeHelp3Viewholder holder;
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeHelp3Viewholder();
			convertView = inflater.inflate(R.layout.base_help3_template, null);
			initView(holder, convertView);
		} else {
			// A recycled row from another template carries a different holder type, so it can't be
			// reused here and a new layout is inflated instead.
			Object tag = convertView.getTag();
			if (tag instanceof AdapterUtils.BaseTypeHelp3Viewholder) {
				holder = (AdapterUtils.BaseTypeHelp3Viewholder) tag;
			} else {
				holder = new AdapterUtils.BaseTypeHelp3Viewholder();
				convertView = inflater.inflate(R.layout.base_help3_template,
						null);
				initView(holder, convertView);
			}
		}
		initStyle(holder, convertView);
		if (newsGroup != null) {
			// Only the first GroupData entry is shown. With a null group or an empty group data
			// list, the row is styled but its views keep whatever content they held before.
			if (CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
				GroupData mGroupData = newsGroup.getGroup_data().get(0);
				String img = "";
				// img stays empty when the entry has no images, and that hides the image view
				// rather than loading the placeholder.
				if (CheckUtils.isNoEmptyList(mGroupData.getImage())) {
					img = mGroupData.getImage().get(0);
				}

				if (!CheckUtils.isEmptyStr(img)) {
					holder.mImg.setVisibility(View.VISIBLE);
					ImageUtils.loadBitmapOnlyWifi(img, holder.mImg, isOnlyWifi,
							R.drawable.pic_default_list_common);
				} else {
					holder.mImg.setVisibility(View.GONE);
				}
				holder.mTitle.setText(mGroupData.getShort_title());
				holder.mDes.setText(mGroupData.getHelp_state());
				String count = mGroupData.getLikes_count();
				MLog.i("count====" + count);
				// An empty count or "0" shows no count.
				if (CheckUtils.isNoEmptyStr(count) && !"0".equals(count)) {
					holder.mPraise_count.setText(mGroupData.getLikes_count());
				} else {
					holder.mPraise_count.setText("");
				}
				// A status of 0 is rewritten to 1 on the GroupData object itself, so later binds
				// of the same entry also see 1.
				if (mGroupData.getStatus_help() == 0) {
					mGroupData.setStatus_help(1);
				}
				holder.mIv_help.setStatus(mGroupData.getStatus_help(), holder.mIv_help_love);

				// The listener is cleared first so a recycled row doesn't keep the handler from an
				// earlier entry. Only status 1 installs a new one, so statuses 2, 3 and any other
				// value leave the button without a click handler.
				holder.mIv_help.setOnClickListener(null);
				if (mGroupData.getStatus_help() == 1) {
					holder.mIv_help.setOnClickListener(new TopicHelpButtonListener(context, mGroupData,holder.mPraise_count));
				} else if (mGroupData.getStatus_help() == 2) {
					holder.mPraise_count.setText("募集成功");
					StyleManager.getInstance().setTextRed(holder.mPraise_count);
				} else if (3 == mGroupData.getStatus_help()) {
					holder.mPraise_count.setText("募集反馈");
					holder.mPraise_count.setTextColor(context.getResources().getColor(R.color.help_number_green));
				}

				// The whole row's click is rebound on every bind to the same first GroupData used
				// above.
				convertView.setOnClickListener(new NewsListItemClickListener(
						context, mGroupData));
			}
		}
		return convertView;
	}

	/**
	 * Only the description colour is chosen here from the night-mode flag; title, divider, count
	 * and background colours are delegated to StyleManager. It reads only views filled by
	 * initView, so it must run after the holder is populated.
	 */
	private static void initStyle(AdapterUtils.BaseTypeHelp3Viewholder holder, View convertView) {
		if (StyleManager.getInstance().isNightMode()) {
			holder.mDes.setTextColor(App.getInstance().getResources().
					getColor(R.color.listen_default_night));
		} else {
			holder.mDes.setTextColor(App.getInstance().getResources().
					getColor(R.color.night_row_title_text_color));

		}
		StyleManager.getInstance().setItemTitleTextColor(holder.mTitle);
		
		StyleManager.getInstance().setItemDivideVirtualLine(holder.mLine);
		StyleManager.getInstance().setItemDividLine(holder.mVline);
		StyleManager.getInstance().setItemReplynumTextColor(holder.mPraise_count);
		StyleManager.getInstance().setItemBackground(convertView,2);
		
		
	}

	/**
	 * Each child view of the help layout is looked up once per inflation. Storing the holder as
	 * the tag is what lets the instanceof check in getView recycle this row.
	 */
	private static void initView(AdapterUtils.BaseTypeHelp3Viewholder holder, View convertView) {
		holder.mTitle = (TextView) convertView.findViewById(R.id.title);
		holder.mImg = (ImageView) convertView.findViewById(R.id.img);
		holder.mDes = (TextView) convertView.findViewById(R.id.des);
		holder.mVline = convertView.findViewById(R.id.vline);
		holder.mPraise_lay = (RelativeLayout) convertView
				.findViewById(R.id.praise_lay);
		holder.mPraise_count = (TextView) convertView
				.findViewById(R.id.praise_count);
		holder.mLine = convertView.findViewById(R.id.line);
		holder.mIv_help = (HelpButton) convertView
				.findViewById(R.id.iv_help);
		holder.mIv_help_love = (ImageView)convertView.findViewById(R.id.iv_help_love);
		convertView.setTag(holder);

	}

	
}
