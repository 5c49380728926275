/*
 * Binds one old-style list row for a live broadcast or an online interview, using the first
 * GroupData of a NewsGroup. getView reuses a recycled row only when its tag holds this template's
 * holder. Otherwise it inflates the layout, and initView caches the child views in a new holder.
 * initStyle then reapplies the day or night styling on every call. The item's view_type picks the
 * title icon and the author block, and its status_live picks the tag, time and join count. The
 * same item feeds the collect, share and row click handlers.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.activity.widget.CollectView;
import com.dorbetor.activity.widget.RoundImageView;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.base.App;
import com.dorbetor.entry.DataCount;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.http.NetTask3;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.manager.datacounts.DataCountsUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.TimeUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.StatisticUtils;

//旧列表模板--直播
public class BaseTypeLiveAndInterViewTemplate {

	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, boolean isOnlyWifi, final Context context) {
		final AdapterUtils.BaseTypeLiveAndInterViewViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeLiveAndInterViewViewHolder();
			convertView = inflater.inflate(
					R.layout.template_base_type_live_and_interview, null);
			initView(holder, convertView);
		} else {
			// A row recycled from another template carries a different holder type, and casting it
			// would fail. Such a row is dropped and a fresh layout is inflated instead.
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.BaseTypeLiveAndInterViewViewHolder) {
				holder = (AdapterUtils.BaseTypeLiveAndInterViewViewHolder) obj;
			} else {
				holder = new AdapterUtils.BaseTypeLiveAndInterViewViewHolder();
				convertView = inflater.inflate(
						R.layout.template_base_type_live_and_interview, null);
				initView(holder, convertView);
			}
		}
		// Styling also runs on reused rows, so a row built in day mode picks up the night colors
		// after the theme changes.
		initStyle(holder, convertView);
		// group_data must hold at least one element, because get(0) throws on an empty list; any
		// later items are ignored here. The variable is final because the click listeners below
		// capture it.
		final GroupData groupData = newsGroup.getGroup_data().get(0);

		// 在线访谈设置作者信息
		if ("interview_1".equals(groupData.getView_type())) {
			// 设置主标题图片
			if (StyleManager.getInstance().isNightMode()) {
				holder.mIv_title
						.setImageResource(R.drawable.icon_interview_title_night);
			} else {
				holder.mIv_title
						.setImageResource(R.drawable.icon_interview_title);
			}

			// 设置在线访谈的作者信息
			if (!CheckUtils.isEmptyStr(groupData.getAuthors())) {
				holder.mRl_author.setVisibility(View.VISIBLE);
				// 设置头像
				if (groupData.getImage() != null && groupData.getImage().size() > 0
						&& !TextUtils.isEmpty(groupData.getImage().get(0))) {
					holder.mIv_inviteImg.setVisibility(View.VISIBLE);
					ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0),
							holder.mIv_inviteImg, App.isOnlyWifiForDetail, 0);
				} else {
					holder.mIv_inviteImg.setVisibility(View.GONE);
				}
				// 设置文本
				holder.mTv_subTitle2.setText(groupData.getAuthors());
			} else {
				holder.mRl_author.setVisibility(View.GONE);
			}
		}

		// 直播设置主标题图片
		if ("live_1".equals(groupData.getView_type())) {
			// 设置主标题图片
			if (StyleManager.getInstance().isNightMode()) {
				holder.mIv_title
						.setImageResource(R.drawable.icon_live_title_night);
			} else {
				holder.mIv_title.setImageResource(R.drawable.icon_live_title);
			}
		}
		// 设置直播日期等信息
		int status = groupData.getStatus_live();
		// 复用的视图可能已隐藏标签
		holder.mTv_tag.setVisibility(View.VISIBLE);
		switch (status) {
		case 1:
			holder.mTv_tag.setBackgroundResource(R.color.tag_red);
			holder.mTv_tag.setText("预告");
			holder.mTv_time.setVisibility(View.VISIBLE);
			// Only an all-digit start_date is parsed; any other leaves the time empty.
			if (!CheckUtils.isEmptyStr(groupData.getStart_date())
					&& TextUtils.isDigitsOnly(groupData.getStart_date())) {
				// The numeric start_date is formatted by TimeUtils.getFormatNumTimeForLive, and "
				// 开始" is appended to the result.
				holder.mTv_time.setText(TimeUtils.getFormatNumTimeForLive(Long
						.parseLong(groupData.getStart_date())) + " 开始");
			} else {
				holder.mTv_time.setText("");
			}
			holder.ll_join.setVisibility(View.GONE);
			break;
		case 2:
			holder.mTv_tag.setBackgroundResource(R.color.tag_green);
			holder.mTv_tag.setText("直播中");
			holder.mTv_time.setVisibility(View.GONE);
			holder.ll_join.setVisibility(View.VISIBLE);
			// Live and ended rows both take the join count from likes_count.
			AdapterUtils.showJoinCountView(groupData.getLikes_count(),
					holder.ll_join, holder.tv_join);
			break;
		case 3:
			holder.mTv_tag.setBackgroundResource(R.color.tag_gray);
			holder.mTv_tag.setText("已结束");
			holder.mTv_time.setVisibility(View.GONE);
			holder.ll_join.setVisibility(View.VISIBLE);
			AdapterUtils.showJoinCountView(groupData.getLikes_count(),
					holder.ll_join, holder.tv_join);
			break;
		default:
			// INVISIBLE keeps the tag's space in the layout, so the title does not shift for
			// unknown statuses. Neither time nor join count is shown.
			holder.mTv_tag.setVisibility(View.INVISIBLE);
			holder.mTv_time.setVisibility(View.GONE);
			holder.ll_join.setVisibility(View.GONE);
			break;
		}
		// 设置收藏
		holder.mIv_collect.setData(groupData);
		// The pre-click hook only records a click event. Any view_type other than live_1 is
		// counted as an interview, not only interview_1.
		holder.mIv_collect.setOnPreClickListener(new OnPreClickListener() {

			@Override
			public void onPreClick(View v) {
				if ("live_1".equals(groupData.getView_type())) {
					// 首页收藏直播按钮被点击
					StatisticUtils.setClickDb("HOME_FAVORITE_LIVE_BTN");
				} else {
					// 首页收藏在线访谈按钮被点击
					StatisticUtils.setClickDb("HOME_FAVORITE_INTERVIEW_BTN");
				}

			}
		});

		// 设置分享
		holder.mIv_share.setData(groupData);
		// Same split as for collect: only live_1 counts as live, and every other view_type is
		// recorded under the interview share event.
		holder.mIv_share.setOnPreClickListener(new OnPreClickListener() {

			@Override
			public void onPreClick(View v) {
				if ("live_1".equals(groupData.getView_type())) {
					// 首页分享直播按钮被点击
					StatisticUtils.setClickDb("HOME_SHARE_LIVE_BTN");
				} else {
					// 首页分享在线访谈按钮被点击
					StatisticUtils.setClickDb("HOME_SHARE_INTERVIEW_BTN");
				}
			}
		});

		// 设置关键词
		if (TextUtils.isEmpty(groupData.getKeywords())) {
			holder.tv_keyword.setVisibility(View.GONE);
		} else {
			holder.tv_keyword.setVisibility(View.VISIBLE);
			holder.tv_keyword.setText(groupData.getKeywords());
			// A TextView with marquee ellipsizing scrolls its text only while it is selected,
			// which is why the selected state is set here.
			holder.tv_keyword.requestFocus();
			holder.tv_keyword.setSelected(true);
		}

		if (!TextUtils.isEmpty(groupData.getShort_title())) {
			// The empty branch clears the text, so a recycled row does not keep the previous
			// item's title.
			holder.mTv_title.setText(groupData.getShort_title() + " ");
		} else {
			holder.mTv_title.setText("");
		}

		// A new listener is attached on every bind, so it captures the current groupData. Its
		// pre-click hook adds one TYPE_LIKE count for the item's id through DataCountsUtils. It
		// then starts a NetTask3 with code 31, passing the id and type.
		convertView.setOnClickListener(new NewsListItemClickListener(context,
				groupData, new OnPreClickListener() {

					@Override
					public void onPreClick(View v) {
						DataCountsUtils.getInstance().addCount(
								groupData.getId(), "", DataCount.TYPE_LIKE, 1);
						new NetTask3(context, 31).execute(
								groupData.getId(), groupData.getType());
					}
				}));

		return convertView;
	}

	/**
	 * Applies StyleManager's text colors, dividers and row background, plus the day or night share
	 * icon. mTv_subTitle2 gets its final setTextColor after setItemTitleTextColor, so the theme
	 * color at the end replaces whatever that earlier call applied.
	 */
	public static void initStyle(AdapterUtils.BaseTypeLiveAndInterViewViewHolder holder,
			View convertView) {
		StyleManager.getInstance().setItemTitleTextColor(holder.mTv_title);
		StyleManager.getInstance().setItemTitleTextColor(holder.mTv_subTitle2,
				2);
		StyleManager.getInstance().setItemTitleTextColor(holder.tv_keyword);
		StyleManager.getInstance().setItemDateTextColor(holder.mTv_time);
		StyleManager.getInstance().setItemDateTextColor(holder.tv_join);
		StyleManager.getInstance().setItemDateTextColor(holder.tv_join_p);
		if (StyleManager.getInstance().isNightMode()) {
			holder.mIv_share.setImageResource(R.drawable.bottom_down_share_night);
		} else {
			holder.mIv_share.setImageResource(R.drawable.bottom_down_share);
		}
		StyleManager.getInstance().setItemDivideVirtualLine(holder.mV_divider1);
		StyleManager.getInstance().setItemDividLine(holder.mLine);
		StyleManager.getInstance().setItemBackground(convertView,
				4);
		if (StyleManager.getInstance().isNightMode()) {
			holder.mTv_subTitle2.setTextColor(App.getInstance().getResources()
					.getColor(R.color.listen_default_night));
		} else {
			holder.mTv_subTitle2.setTextColor(App.getInstance().getResources()
					.getColor(R.color.night_row_title_text_color));
		}
	}

	/**
	 * Looks up each child view once and stores the holder as the row's tag. getView's instanceof
	 * test on that tag is what allows later reuse, so any view added to the holder must also be
	 * found here.
	 */
	private static void initView(AdapterUtils.BaseTypeLiveAndInterViewViewHolder holder,
			View convertView) {
		holder.layout1 = (RelativeLayout) convertView
				.findViewById(R.id.layout1);
		holder.mIv_title = (ImageView) convertView
				.findViewById(R.id.titleIconIv);
		holder.mTv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.mIv_collect = (CollectView) convertView
				.findViewById(R.id.iv_collect);
		holder.mIv_share = (ShareButton) convertView.findViewById(R.id.iv_share);
		holder.mTv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
		holder.mV_divider1 = convertView.findViewById(R.id.divider1);
		holder.mTv_subTitle2 = (TextView) convertView
				.findViewById(R.id.tv_subTitle2);
		holder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.mLine = convertView.findViewById(R.id.line);
		holder.ll_join = (LinearLayout) convertView.findViewById(R.id.ll_join);
		holder.tv_join = (TextView) convertView.findViewById(R.id.tv_join);
		holder.tv_join_p = (TextView) convertView.findViewById(R.id.tv_join_p);
		holder.tv_keyword = (TextView) convertView
				.findViewById(R.id.tv_keyword);
		holder.mIv_inviteImg = (RoundImageView) convertView
				.findViewById(R.id.inviteImgIv);
		holder.mRl_author = (RelativeLayout) convertView
				.findViewById(R.id.authorRl);
		convertView.setTag(holder);
	}
}
