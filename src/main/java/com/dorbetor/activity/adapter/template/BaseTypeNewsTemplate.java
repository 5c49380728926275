/*
 * Builds or recycles the list row for one NewsGroup, fills it from the group's first GroupData and
 * sets what a tap does. getView reuses a row only when its tag is a BaseTypeNewsViewHolder.
 * Otherwise it inflates template_base_type_news, and initView caches the child views in a holder
 * stored as the row's tag. initStyle reapplies StyleManager colours and the badge colour on every
 * call, before any content is bound, so a recycled row does not keep the previous item's styling.
 * Taps go through NewsListItemClickListener with a pre-click hook that either records an advert
 * click or loads and plays the item's audio.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.activity.ui.NEWSActivity;
import com.dorbetor.activity.widget.MyImageView;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.AudioUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseTypeNewsTemplate {

    /**
     * Returns the row to display, which may be a newly inflated view rather than the one passed
     * in, so callers must use the return value. When item is null or its group data is empty, only
     * the styling is applied. The row then keeps the text, image and click listener from its
     * previous use.
     */
    public static View getView(View view, NewsGroup item, LayoutInflater inflater, boolean isOnlyWifiForList, Context context) {
        AdapterUtils.BaseTypeNewsViewHolder mHolder = null;
        if (view == null) {
            mHolder = new AdapterUtils.BaseTypeNewsViewHolder();
            view = inflater.inflate(R.layout.template_base_type_news, null);
            initView(mHolder, view);
        } else {
            Object tag = view.getTag();
            // A recycled view from another template carries a different holder type, so it cannot
            // be reused and a fresh row is inflated instead.
            if (tag instanceof AdapterUtils.BaseTypeNewsViewHolder) {
                mHolder = (AdapterUtils.BaseTypeNewsViewHolder) tag;
            } else {
                mHolder = new AdapterUtils.BaseTypeNewsViewHolder();
                view = inflater.inflate(R.layout.template_base_type_news, null);
                initView(mHolder, view);
            }
        }
        initStyle(mHolder, view, item);
        if (item != null) {
            List<GroupData> groupDatas = item.getGroup_data();
            if (CheckUtils.isNoEmptyList(groupDatas)) {
                // Only the first GroupData is displayed; any further entries in the group are not
                // read by this template.
                final GroupData mGroupData = groupDatas.get(0);
                String mImageUrl = "";
                String mTitle = mGroupData.getShort_title();
                String mDate = mGroupData.getNews_datetime();
                String mTag = "";
                String audio_time = mGroupData.getMedias_times();
                String view_type = mGroupData.getView_type();
                boolean isHasMediasUrl = false;

                // With no images the URL stays empty, and that empty value is still passed to the
                // image loader below rather than skipping the load.
                if (CheckUtils.isNoEmptyList(mGroupData.getImage())) {
                    mImageUrl = mGroupData.getImage().get(0);
                } else {
                    mImageUrl = "";
                }

                // Live items take their badge text from status_live instead of their tags.
                // Statuses 1, 2 and 3 each map to a label, in English when the context is an
                // NEWSActivity and in Chinese otherwise. For example, status 2 inside NEWSActivity
                // gives "Live". Any other status leaves mTag as the empty string it started with.
                if ("live".equals(mGroupData.getType())) {
                    int status_live = mGroupData.getStatus_live();
                    switch (status_live) {
                        case 1:
                            if (context instanceof NEWSActivity) {
                                mTag = "Ongoing";
                            } else {
                                mTag = "预告";
                            }
                            break;
                        case 2:

                            if (context instanceof NEWSActivity) {
                                mTag = "Live";
                            } else {
                                mTag = "直播中";
                            }
                            break;
                        case 3:

                            if (context instanceof NEWSActivity) {
                                mTag = "Playback";
                            } else {
                                mTag = "回放";
                            }
                            break;
                    }
                } else {
                    // Items that are not live show their own tags string as the badge.
                    mTag = mGroupData.getTags();
                }

                AdapterUtils.showTitleView(mHolder.mTitle, mTitle, null);
                AdapterUtils.showTagView(mTag, mHolder.mTag);
                AdapterUtils.showDateView(mDate, mHolder.mDate);
                // showTypeView uses view_type to decide which of the audio marker, video marker,
                // duration text and image container are visible.
                AdapterUtils.showTypeView(mHolder.mImg_audio, mHolder.mImg_video, mHolder.mAudio_time_tv, mHolder.mImg_layout, view_type);
                // This runs after showTypeView, so the visibility set here for mAudio_time_tv is
                // the one that remains.
                if (isHasMediasUrl) {
                    mHolder.mAudio_time_tv.setVisibility(View.VISIBLE);
                    mHolder.mAudio_time_tv.setText(audio_time);
                } else {
                    mHolder.mAudio_time_tv.setVisibility(View.GONE);
                }

                // The wifi-only decision reads the global App.isOnlyWifiForList flag, passing 0 as
                // the final argument in both branches.
                if (TextUtils.isEmpty(mImageUrl)) {
                    ImageUtils.loadBitmapOnlyWifi("", mHolder.mImg, App.isOnlyWifiForList, 0);
                } else {
                    ImageUtils.loadBitmapOnlyWifi(mImageUrl,
                            mHolder.mImg, App.isOnlyWifiForList, 0);
                }
                // For "advert_2" rows the pre-click hook records a statistic before the shared
                // listener runs. It records the item id, its short title, the current time in
                // milliseconds as a string, the action "CLICK" and "3".
                if ("advert_2".equals(mGroupData.getView_type())) {
                    view.setOnClickListener(new NewsListItemClickListener(context, mGroupData, new OnPreClickListener() {
                        @Override
                        public void onPreClick(View v) {
                            StatisticUtils.setAdvertDb("AD", mGroupData.getId(), mGroupData.getShort_title(), System.currentTimeMillis() + "", "CLICK", "3");
                        }
                    }));
                } else {
                    // For all other rows the hook acts only on items whose type is "audio". It
                    // hands the player a one-element list built from this item and then plays
                    // position 0, which is that item.
                    view.setOnClickListener(new NewsListItemClickListener(context, mGroupData, new OnPreClickListener() {
                        @Override
                        public void onPreClick(View v) {
                            if("audio".equals(mGroupData.getType())){
                                Music music = AudioUtils.getMusic(mGroupData);
                                ArrayList<Music> mDatas = new ArrayList<>();
                                mDatas.add(music);
                                DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(mDatas);
                                DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
                            }
                        }
                    }));
                }
            }
        }
        return view;
    }

    /**
     * Styles the row through StyleManager on every bind. isLive repeats getView's test on the
     * first GroupData, so live items get a different badge background from other items. The badge
     * text is white in both cases. A null item or empty group counts as not live, so this is
     * called before getView checks for null.
     */
    private static void initStyle(AdapterUtils.BaseTypeNewsViewHolder mHolder, View view, NewsGroup item) {
        StyleManager.getInstance().setItemTitleTextColor(mHolder.mTitle);
        StyleManager.getInstance().setItemCommentnumTextColor(mHolder.mComment_count);
        StyleManager.getInstance().setItemDateTextColor(mHolder.mDate);
        StyleManager.getInstance().setItemDividLine(mHolder.mLine);
        boolean isLive = item != null && CheckUtils.isNoEmptyList(item.getGroup_data())
                && "live".equals(item.getGroup_data().get(0).getType());
        if (StyleManager.getInstance().isNightMode()) {
            mHolder.mImg_video.setImageResource(R.drawable.list_news_video);
            if (isLive) {
                mHolder.mTag.setBackgroundColor(Color.parseColor("#314AA9"));
                mHolder.mTag.setTextColor(App.getInstance().getResources().getColor(R.color.white));
            } else {
                mHolder.mTag.setBackgroundColor(Color.parseColor("#cc3333"));
                mHolder.mTag.setTextColor(App.getInstance().getResources().getColor(R.color.white));
            }
        } else {
            mHolder.mImg_video.setImageResource(R.drawable.list_news_video);
            if (isLive) {
                mHolder.mTag.setBackgroundColor(Color.parseColor("#314AA9"));
                mHolder.mTag.setTextColor(App.getInstance().getResources().getColor(R.color.white));
            } else {
                mHolder.mTag.setBackgroundColor(Color.parseColor("#cc3333"));
                mHolder.mTag.setTextColor(App.getInstance().getResources().getColor(R.color.white));
            }
        }
        // The row background is set last, after the child views have been coloured.
        StyleManager.getInstance().setItemBackground(view);
    }

    /**
     * Looks up each child view once and stores the holder as the row's tag; getView's reuse test
     * depends on this tag.
     */
    private static void initView(AdapterUtils.BaseTypeNewsViewHolder mHolder, View view) {
        mHolder.mImg_layout = (RelativeLayout) view.findViewById(R.id.img_layout);
        mHolder.mImg = (MyImageView) view.findViewById(R.id.img);
        mHolder.mImg_audio = (ImageView) view.findViewById(R.id.img_audio);
        mHolder.mImg_video = (ImageView) view.findViewById(R.id.img_video);
        mHolder.mAudio_time_tv = (TextView) view.findViewById(R.id.audio_time_tv);
        mHolder.mTitle_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        mHolder.mTitle = (TextView) view.findViewById(R.id.title);
        mHolder.mButtom_group_layout = (LinearLayout) view.findViewById(R.id.buttom_group_layout);
        mHolder.mDate = (TextView) view.findViewById(R.id.date);
        mHolder.mTag = (TextView) view.findViewById(R.id.tag);
        mHolder.mComment_count = (TextView) view.findViewById(R.id.comment_count);
        mHolder.mLine = view.findViewById(R.id.line);
        view.setTag(mHolder);
    }
}
