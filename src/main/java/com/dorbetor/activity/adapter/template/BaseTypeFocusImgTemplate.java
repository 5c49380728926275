/*
 * Builds the focus carousel row: the group's items are handed to a CycleViewPager, whose image
 * click logs statistics and then opens the item through NewsListItemClickListener. The fragment's
 * category id decides which extra controls appear. One category shows three shortcut buttons that
 * each launch an activity. Three others show a news/release tab pair whose choice is kept in
 * NewsFragment.gParticularChannelRelease, keyed by category id. changeReleaseTab updates that map
 * and reloads the fragment's data. Separately, a static Handler passes a HashMap to doAnim, which
 * collapses and fades a layout and then forwards the fragment to BaseTypeAdvert4Template.hander.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.controller.BaseListController;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.activity.fragment.NewsFragment;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.activity.ui.HomeEconomicDataActivity;
import com.dorbetor.activity.ui.HomeNoticeActivity;
import com.dorbetor.activity.ui.HomeSystemConstructActivity;
import com.dorbetor.activity.widget.cycleviewpager.CycleViewPager;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.pdframework.util.NetWorkUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.utils.AnimUtils;
import com.dorbetor.utils.StatisticUtils;
import com.nineoldandroids.animation.Animator;

import java.util.HashMap;
import java.util.List;

/**
 * 通用列表联动推荐
 */
public class BaseTypeFocusImgTemplate {

    /**
     * The two map keys below are what doAnim reads from the message's HashMap.
     */
    private static final String ADVERT1_RL = "advert1_rl";
    private static final String BASELIST_FLAG = "baselist";
    public static boolean isDo = false;

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that first loads
     * this class. Its message obj must be a HashMap, or the cast throws.
     */
    static Handler hander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            HashMap map = (HashMap) msg.obj;
            doAnim(map);
        }
    };

    public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, final Context context, final BaseListFragment fragment) {
        // The holder is final so the tab click listeners created below can read its views.
        final AdapterUtils.BaseTypeFocusViewHolder2 holder;
        if (convertView == null) {
            holder = new AdapterUtils.BaseTypeFocusViewHolder2();
            convertView = inflater.inflate(R.layout.template_base_type_focus_img, null);
            initView(holder, convertView);
        } else if (convertView.getTag() instanceof AdapterUtils.BaseTypeFocusViewHolder2) {
            holder = (AdapterUtils.BaseTypeFocusViewHolder2) convertView.getTag();
        } else {
            holder = new AdapterUtils.BaseTypeFocusViewHolder2();
            convertView = inflater.inflate(R.layout.template_base_type_focus_img, null);
            initView(holder, convertView);
        }

        // A null group hides the carousel but still returns the row.
        if (newsGroup == null) {
            holder.mViewPager.setVisibility(View.GONE);
        } else {
            holder.mViewPager.setVisibility(View.VISIBLE);
            final List<GroupData> newsList = newsGroup.getGroup_data();
            if(!CheckUtils.isEmptyList(newsList)) {
                // Cycling is turned on only when there is more than one item.
                if(newsList.size() > 1) {
                    holder.mViewPager.setCycle(true);
                }

                holder.mViewPager.setData(newsList, new CycleViewPager.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(final GroupData newsModel, final int position, final View imageView) {
                                // A new listener is built on each tap and its onClick is called
                                // directly with the tapped image view.
                                new NewsListItemClickListener(context, newsModel, new OnPreClickListener() {
                                    @Override
                                    public void onPreClick(View v) {
                                        StatisticUtils.setClickDb("HOME_CYCLE_FOCUS_BTN_" + (position + 1));
                                        if ("advert".equals(newsModel.getType())) {
                                            StatisticUtils.setAdvertDb("AD", newsModel.getId(), newsModel.getShort_title(), "" + System.currentTimeMillis(), "CLICK", "2");
                                        }
                                    }
                                }).onClick(imageView);
                    }
                });
                // parseInt throws NumberFormatException if the fragment's category id is not a
                // decimal integer.
                int categoryid = Integer.parseInt(fragment.getCategoryid());
                // Category 36 shows the three shortcut buttons, each starting its own activity
                // from the row's context.
                if(categoryid == 36) {
                    holder.recommendChannelOptions.setVisibility(View.VISIBLE);
                    holder.recommendChannelOptionSpokesman.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HomeSystemConstructActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    holder.recommendChannelOptionEconomicData.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HomeEconomicDataActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    holder.recommendChannelOptionNotice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HomeNoticeActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
                // Categories 37, 29 and 30 show the news/release tab pair.
                if(categoryid == 37 || categoryid == 29 || categoryid == 30) {
                    // The stored Boolean is unboxed here, so the map must already hold an entry
                    // for this category; a missing entry throws a NullPointerException. The key is
                    // the parsed id turned back into a string, so "37" matches, but an id written
                    // as "037" would not.
                    boolean isReleaseTab = NewsFragment.gParticularChannelRelease.get("" + categoryid);
                    // Exactly one tab is marked selected, matching the stored choice.
                    if(isReleaseTab) {
                        holder.particularChannelOptionNews.setSelected(false);
                        holder.particularChannelOptionRelease.setSelected(true);
                    } else {
                        holder.particularChannelOptionNews.setSelected(true);
                        holder.particularChannelOptionRelease.setSelected(false);
                    }
                    holder.particularChannelOptions.setVisibility(View.VISIBLE);
                    holder.particularChannelOptionNews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped tab is passed along so changeReleaseTab can tell whether
                            // it was already selected.
                            changeReleaseTab(context, holder.particularChannelOptionNews, fragment, false);
                        }
                    });
                    holder.particularChannelOptionRelease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeReleaseTab(context, holder.particularChannelOptionRelease, fragment, true);
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * 改变发布版tab
     * @param context
     * @param tab
     * @param fragment
     * @param isReleaseTab
     */
    private static void changeReleaseTab(Context context, TextView tab, BaseListFragment fragment, boolean isReleaseTab) {
        // Without a network connection only a toast is shown, and the stored choice stays
        // unchanged.
        boolean isNetConnected = NetWorkUtils.isNetConnected(context);
        if(!isNetConnected) {
            ToastUtils.show(context, "网络不给力！");
        } else {
            // The choice is stored under the fragment's raw category id string, which matches the
            // key getView reads only when the id is already in plain integer form.
            NewsFragment.gParticularChannelRelease.put(fragment.getCategoryid(), isReleaseTab);
            // Data reloads only when the tapped tab was not yet selected; tapping the selected tab
            // just stores the same value again. Tab selection itself is not changed here; it is
            // set from the map when getView binds the row.
            if (tab.isSelected() == false) { // 没被选中时，去刷新数据
                // Local data is loaded first when a file controller exists, then fresh data is
                // requested from the web controller.
                BaseListController fileController = fragment.getFileController();
                if (fileController != null) {
                    fileController.getData(); // 使能本地数据，点击时有更新
                }
                // The network is checked a second time right before the web request, after the
                // local load has run.
                boolean isNetConnectedCB = NetWorkUtils.isNetConnected(context); // 点击时刻再次检查网络情况
                if (isNetConnectedCB) {
                    fragment.getWebController().getData(); // 从网络下载数据
                }
            }
        }
    }

    /**
     * The holder is stored as the tag; the instanceof check in getView uses it to decide whether a
     * recycled row can be reused.
     */
    private static void initView(AdapterUtils.BaseTypeFocusViewHolder2 holder, View convertView) {
        holder.mViewPager = (CycleViewPager) convertView.findViewById(R.id.pic1_type3_viewPager);

        holder.iv_big_focus = (ImageView) convertView.findViewById(R.id.iv_big_focus);
        holder.ll_focus_bottom = (LinearLayout) convertView.findViewById(R.id.ll_focus_bottom);
        holder.tv_focus_bottom_title = (TextView) convertView.findViewById(R.id.tv_focus_bottom_title);
        holder.recommendChannelOptions =(LinearLayout) convertView.findViewById(R.id.recommend_channel_options_ll);
        holder.recommendChannelOptionSpokesman = (LinearLayout) convertView.findViewById(R.id.recommend_channel_option_spokesman_ll);
        holder.recommendChannelOptionEconomicData = (LinearLayout) convertView.findViewById(R.id.recommend_channel_option_economic_data_ll);
        holder.recommendChannelOptionNotice = (LinearLayout) convertView.findViewById(R.id.recommend_channel_option_notice_ll);
        holder.particularChannelOptions = (LinearLayout) convertView.findViewById(R.id.particular_channel_options_ll);
        holder.particularChannelOptionNews = (TextView) convertView.findViewById(R.id.particular_channel_option_news_tv);
        holder.particularChannelOptionRelease = (TextView) convertView.findViewById(R.id.particular_channel_option_release_tv);
        convertView.setTag(holder);
    }

	/**
	 * Either map value may be missing. Without the layout nothing happens; without the fragment
	 * the animation runs but nothing is forwarded afterwards.
	 */
	private static void doAnim(HashMap map) {
		final RelativeLayout view = (RelativeLayout) map.get(ADVERT1_RL);
		final BaseListFragment fragment = (BaseListFragment) map.get(BASELIST_FLAG);
		// 收缩 隐藏 动画
		if (view != null) {
			// AnimUtils.collapse is called with 500 and half the screen width from DeviceParameter
			// (for example 540 when the width is 1080), using a linear interpolator.
			AnimUtils.collapse(view, 500, (int) DeviceParameter.getScreenWidth(App.getInstance()) / 2,
					new LinearInterpolator(), new Animator.AnimatorListener() {

				// The fade from opaque to transparent is started as soon as the collapse begins,
				// so the two animations overlap.
				@Override
				public void onAnimationStart(Animator animation) {
					// 透明渐变
					AnimUtils.alphaAnim(view, 1.0f, 0.0f, 800, 200, null);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Once collapsed, the layout is hidden and made unclickable so it no longer
					// catches taps.
					view.setVisibility(View.GONE);
					view.setClickable(false);
					if (fragment != null) {
						// The fragment is sent to BaseTypeAdvert4Template's handler with what set
						// to 101.
						Message msg = new Message();
						msg.obj = fragment;
						msg.what = 101;
						BaseTypeAdvert4Template.hander.sendMessage(msg);
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
		}

	}
}
