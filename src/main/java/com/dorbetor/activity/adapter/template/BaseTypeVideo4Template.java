/*
 * Builds one list row for a news group whose first item is a video, a live stream or an interview,
 * and wires its play, open, comment, favorite, share, reminder and download actions. getView
 * inflates a fresh row on each call, fills a BaseTypeVideo4ViewHolder through initView and themes
 * it through initStyle. It then branches on the item's type and, for live or interview items, on
 * status_live to pick badges, time text and listeners. Tapping the play icon goes through
 * VideoClickListener, which chooses between a downloaded file, a mobile-network prompt or direct
 * play; for live or interview items it fetches the live state before picking a stream URL. The
 * player is shared through PDVideoManager and docked to the row by FloatingViewHelper, while the
 * static liveTag and interviewTag fields are overwritten on every live or interview row.
 */
package com.dorbetor.activity.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.activity.ui.CommentsActivity;
import com.dorbetor.activity.ui.NEWSActivity;
import com.dorbetor.activity.widget.CollectView;
import com.dorbetor.activity.widget.LocalDialog;
import com.dorbetor.activity.widget.MyImageView;
import com.dorbetor.activity.widget.ReminderButton;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.base.App;
import com.dorbetor.entry.DataCount;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.Result;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.http.NetTask;
import com.dorbetor.http.NetTask3;
import com.dorbetor.manager.DownloadManager;
import com.dorbetor.manager.MediaDownLoadManager;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.manager.datacounts.DataCountsDBManager;
import com.dorbetor.manager.datacounts.DataCountsUtils;
import com.dorbetor.manager.live.LiveDataUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.StringUtils;
import com.dorbetor.pdframework.util.TimeUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.utils.AnimUtils;
import com.dorbetor.utils.AudioManagerUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.MLog;
import com.dorbetor.utils.StatisticUtils;
import com.dorbetor.video.FloatingViewHelper;
import com.dorbetor.video.PDVideo;
import com.dorbetor.video.PDVideoManager;
import com.dorbetor.video.PDVideoStateChangeListener;
import com.dorbetor.video.PDVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All members are static or static nested classes, so callers use getView and setStatus without an
 * instance.
 */
public class BaseTypeVideo4Template {

    /**
     * Two badge drawables for live items: index 0 is shown while status_live is 2 and index 1
     * while it is 3. getView reassigns the array on every live or interview row, using one pair
     * when the context is a NEWSActivity and another otherwise. Because the field is static, its
     * value always reflects the last row bound.
     */
    private static int[] liveTag;
    /**
     * Badge drawable used for interview items in statuses 1, 2 and 3, assigned together with
     * liveTag.
     */
    private static int interviewTag;

    /**
     * The incoming view is ignored and a new row is inflated on every call, so no row view is
     * recycled. initView still stores the holder as the row's tag. Only the first entry of
     * group_data is read. isShowDown shows the download area and switches the click statistics
     * keys. isOnlyWifi is passed to image loading, and position is compared with
     * floatingViewHelper so a docked player can follow this row.
     */
    public static View getView(View view, final NewsGroup newsGroup, final LayoutInflater mInflater, boolean isOnlyWifi,
                               final Context context, final boolean isShowDown, final int position, final FloatingViewHelper floatingViewHelper) {
        final AdapterUtils.BaseTypeVideo4ViewHolder viewHolder = new AdapterUtils.BaseTypeVideo4ViewHolder();
        View convertView = mInflater.inflate(
                R.layout.base_type_video_4_template, null);
        initView(viewHolder, convertView);
        initStyle(viewHolder, convertView);
        if (isShowDown) {
            viewHolder.down_lay.setVisibility(View.VISIBLE);
            viewHolder.bgView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.down_lay.setVisibility(View.GONE);
            viewHolder.bgView.setVisibility(View.GONE);
        }
        final int height = ImageUtils.getVideoImageHeight(context);
        // The cast requires rLayout's parent in the layout to be a LinearLayout, otherwise a
        // ClassCastException is thrown. The height comes from ImageUtils so every row of this
        // template gets the same picture height.
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) viewHolder.rLayout
                .getLayoutParams();
        lParams.height = height;
        viewHolder.rLayout.setLayoutParams(lParams);

        // When the floating player is docked to this list position, it is pointed at the picture
        // of this new view, because each getView call creates a different view object.
        if(position == floatingViewHelper.getPositionInListView())
            floatingViewHelper.setTargetView(viewHolder.videoPic);

        // ll_join starts visible. Video rows make it invisible, upcoming live or interview rows
        // hide it, and statuses 2 and 3 hand it to showJoinCountSameCommentCount.
        viewHolder.ll_join.setVisibility(View.VISIBLE);
        // With a missing or empty group_data the row keeps only its sizing and theme: no title,
        // image or listeners are set.
        if (CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
            final GroupData data = newsGroup.getGroup_data().get(0);
            // A null first element skips all binding, and the check after this block returns the
            // bare row.
            if (data != null) {
                viewHolder.layout_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToCommentsActivity(context, data);
                    }
                });
                // news_link is rewritten on the GroupData object held by newsGroup before collect
                // and share read it. For an id of 42 it becomes "1|42". The change stays on that
                // object after this call.
                data.setNews_link("1|" + data.getId());
                viewHolder.collect.setData(data);
                viewHolder.share.setData(newsGroup.getGroup_data().get(0));
                // getType() must not be null here or in the branches below, or equals throws. Live
                // and interview rows hide the play overlay icon, while other types show the play
                // drawable.
                if (data.getType().equals("live") || data.getType().equals("interview")) {
                    viewHolder.videoPlay.setVisibility(View.GONE);
                } else {
                    viewHolder.videoPlay.setImageResource(R.drawable.play);
                }
                // Favorite taps are counted under a key that depends on isShowDown. The same split
                // is applied to share taps below.
                viewHolder.collect.setOnPreClickListener(new OnPreClickListener() {
                    @Override
                    public void onPreClick(android.view.View v) {
                        if (isShowDown)
                            StatisticUtils.setClickDb("VIDEO_FAVORITE_BTN");
                        else
                            StatisticUtils.setClickDb("HOME_FAVORITE_VIDEO_BTN");
                    }
                });

                //预告设置提醒
                viewHolder.mLiveReminderButton.setOnPreClickListener(new OnPreClickListener() {
                    @Override
                    public void onPreClick(View preView) {
                        // The reminder button's pre-click sends the item id in the LIVEID extra
                        // through the process-local LocalBroadcastManager, so only receivers
                        // registered with that manager get it.
                        Intent intent = new Intent();
                        intent.setAction("com.dorbetor.reminderbutton");
                        intent.putExtra("LIVEID", data.getId());
                        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
                    }
                });
                viewHolder.share.setOnPreClickListener(new OnPreClickListener() {
                    @Override
                    public void onPreClick(View v) {
                        if (isShowDown)
                            StatisticUtils.setClickDb("VIDEO_SHARE_BTN");
                        else
                            StatisticUtils.setClickDb("HOME_SHARE_VIDEO_BTN");
                    }
                });
                viewHolder.tvTitle.setText(data.getShort_title());
                // Only the first image is used. Both branches pass the wifi-only flag and
                // pic_default_new, so the picture is set even when the item has no images.
                if (CheckUtils.isNoEmptyList(data.getImage()))
                    ImageUtils.loadBitmapOnlyWifi(
                            data.getImage().get(0), viewHolder.videoPic,
                            isOnlyWifi, R.drawable.pic_default_new);
                else
                    ImageUtils.loadBitmapOnlyWifi("",
                            viewHolder.videoPic, isOnlyWifi,
                            R.drawable.pic_default_new);

                // Download icons reflect the stored status of video_link_1, the same link that
                // VideoClickListener checks before playing.
                setStatus(data.getVideo_link_1(), viewHolder.down,
                        viewHolder.downloading);

                // The listener receives the whole newsGroup because MediaDownLoadManager.downLoad
                // takes the group, not a single item.
                viewHolder.down.setOnClickListener(new DownloadClickListener(
                        newsGroup, viewHolder.down, viewHolder.downloading,
                        context));
            }
            if (data == null) {
                return convertView;
            }
            // Video rows show the comment area, the duration and the clock icon, and make the join
            // area invisible. The play icon starts inline playback, and a tap elsewhere on the row
            // opens the item.
            if (data.getType().equals("video")) {
                String comment_count = StringUtils.formatCommentCount(data.getComment_count());
                viewHolder.layout_comment.setVisibility(View.VISIBLE);
                // The formatted count is shown only when it is non-empty and not "0", with the 评
                // suffix. If the formatter returns "12", the label reads "12评"; otherwise the
                // label is hidden.
                if (CheckUtils.isNoEmptyStr(comment_count) && !"0".equals(comment_count)) {
                    viewHolder.mComment_count.setVisibility(View.VISIBLE);
                    viewHolder.mComment_count.setText(comment_count + "评");
                } else {
                    viewHolder.mComment_count.setVisibility(View.GONE);
                }

                viewHolder.time_ly.setVisibility(View.VISIBLE);
                viewHolder.time_icon.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setText(data.getMedias_times());

                viewHolder.ll_join.setVisibility(View.INVISIBLE);
                viewHolder.videoPlay.setOnClickListener(new VideoClickListener(context, viewHolder.videoPic, floatingViewHelper, data, position));

                // PreClickListener runs first and counts the tap for this item;
                // NewsListItemClickListener then opens the item.
                convertView.setOnClickListener(new NewsListItemClickListener(context, data, new PreClickListener(context, data)));
            } else if (data.getType().equals("live") || data.getType().equals("interview")) {

                // Any value other than 1, 2 or 3 falls to the default case. That case only makes
                // the status tag invisible and leaves the reminder button and badge as inflated.
                int status_live = data.getStatus_live();

                viewHolder.tv_tag.setVisibility(View.VISIBLE);
                viewHolder.layout_comment.setVisibility(View.GONE);

                String like_count = data.getLikes_count();
                // The badge choice is written to the static fields here, before the switch reads
                // them, so each row uses the set matching its own context.
                if (context instanceof NEWSActivity) {
                    liveTag = new int[]{R.drawable.live_tag_live_english, R.drawable.live_tag_playback_english};
                    interviewTag = R.drawable.interview_tag_english;
                } else {
                    liveTag = new int[]{R.drawable.live_tag_live_chinese, R.drawable.live_tag_playback_chinese};
                    interviewTag = R.drawable.interview_tag_chinese;
                }

                switch (status_live) {
                    case 1: {//未开始
                        // All five fields start at 0. A missing or non-numeric start_date
                        // therefore leaves the reminder with all-zero time parts, and the
                        // exception is only printed.
                        int year = 0, month = 0, day = 0, hour = 0, minute = 0;
                        try {
                            // start_date is read as seconds and multiplied by 1000. It is then
                            // formatted in the default time zone as five dash-separated fields,
                            // which are parsed back as year, month (1-based), day, hour and
                            // minute.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault());
                            long times = Long.valueOf(data.getStart_date()) * 1000;
                            String startText = sdf.format(new Date(times));
                            String[] parts = startText.split("-");
                            year = Integer.valueOf(parts[0]);
                            month = Integer.valueOf(parts[1]);
                            day = Integer.valueOf(parts[2]);
                            hour = Integer.valueOf(parts[3]);
                            minute = Integer.valueOf(parts[4]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only live items get the reminder button, tagged with the item id and
                        // given the parsed time and short title. Interviews show the interview
                        // badge instead.
                        if (data.getType().equals("live")) {
                            viewHolder.iv_live_tag.setVisibility(View.GONE);
                            viewHolder.mLiveReminderButton.setVisibility(View.VISIBLE);
                            viewHolder.mLiveReminderButton.setTag(data.getId());
                            viewHolder.mLiveReminderButton.setTime(year, month, day, hour, minute);
                            viewHolder.mLiveReminderButton.setReminderMessage(data.getId(), "", data.getShort_title());
                        } else {
                            viewHolder.mLiveReminderButton.setVisibility(View.GONE);
                            viewHolder.iv_live_tag.setVisibility(View.VISIBLE);
                            viewHolder.iv_live_tag.setImageResource(interviewTag);
                        }

                        viewHolder.tv_tag.setBackgroundResource(R.color.tag_red);
                        viewHolder.tv_tag.setText("预告");

                        // Upcoming rows hide the join count and keep the time row. The clock icon
                        // is hidden only when the start time text below is set.
                        viewHolder.ll_join.setVisibility(View.GONE);
                        viewHolder.time_ly.setVisibility(View.VISIBLE);

                        // This parse runs outside the try above, so only an all-digit
                        // start_date is shown.
                        if (!CheckUtils.isEmptyStr(data.getStart_date()) && TextUtils.isDigitsOnly(data.getStart_date())) {
                            viewHolder.time_icon.setVisibility(View.GONE);
                            viewHolder.tvTime.setText(TimeUtils.getFormatNumTimeForLive(Long.parseLong(data.getStart_date())) + " 开始");
                        }

                        break;
                    }
                    case 2: {//直播中
                        // During a broadcast, live items use liveTag[0] and interviews use
                        // interviewTag. The reminder button is hidden for both.
                        if (data.getType().equals("live")) {
                            viewHolder.mLiveReminderButton.setVisibility(View.GONE);
                            viewHolder.iv_live_tag.setVisibility(View.VISIBLE);
                            viewHolder.iv_live_tag.setImageResource(liveTag[0]);
                        } else {
                            viewHolder.mLiveReminderButton.setVisibility(View.GONE);
                            viewHolder.iv_live_tag.setVisibility(View.VISIBLE);
                            viewHolder.iv_live_tag.setImageResource(interviewTag);
                        }

                        viewHolder.tv_tag.setBackgroundResource(R.color.tag_green);
                        viewHolder.tv_tag.setText("直播中");

                        viewHolder.time_ly.setVisibility(View.GONE);

                        // The join label shows likes_count, the same value that like_count above
                        // holds.
                        AdapterUtils.showJoinCountSameCommentCount(data.getLikes_count(),
                                viewHolder.ll_join, viewHolder.tv_join);
                        break;
                    }
                    case 3: {//已结束
                        // Ended live items use liveTag[1], interviews keep interviewTag, and the
                        // reminder button is hidden for both.
                        if (data.getType().equals("live")) {
                            viewHolder.mLiveReminderButton.setVisibility(View.GONE);
                            viewHolder.iv_live_tag.setVisibility(View.VISIBLE);
                            viewHolder.iv_live_tag.setImageResource(liveTag[1]);
                        } else {
                            viewHolder.mLiveReminderButton.setVisibility(View.GONE);
                            viewHolder.iv_live_tag.setVisibility(View.VISIBLE);
                            viewHolder.iv_live_tag.setImageResource(interviewTag);
                        }

                        viewHolder.tv_tag.setBackgroundResource(R.color.tag_gray);
                        viewHolder.tv_tag.setText("回放");

                        viewHolder.time_ly.setVisibility(View.GONE);

                        AdapterUtils.showJoinCountSameCommentCount(data.getLikes_count(),
                                viewHolder.ll_join, viewHolder.tv_join);
                        break;
                    }
                    default: {
                        // INVISIBLE keeps the tag's space in the layout, so the row does not
                        // shift.
                        viewHolder.tv_tag.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
                Log.e("****", "----------------like count = " + like_count + " id = " + data.getId());
                // Statuses 2 and 3 give the play icon the inline-player listener. The row listener
                // set after this if/else applies to every status.
                if (data.getStatus_live() == 2 || data.getStatus_live() == 3) {
                    viewHolder.videoPlay.setOnClickListener(new VideoClickListener(context, viewHolder.videoPic, floatingViewHelper, data, position));
                } else {
                    convertView.setOnClickListener(new NewsListItemClickListener(context, data, new PreClickListener(context, data)));
                }

                convertView.setOnClickListener(new NewsListItemClickListener(context, data, new PreClickListener(context, data)));
            } else {
                // Any other type hides the comment area and only opens the item when tapped.
                viewHolder.layout_comment.setVisibility(View.GONE);
                convertView.setOnClickListener(new NewsListItemClickListener(context, data, new PreClickListener(context, data)));
            }
        }
        return convertView;
    }

    /**
     * Applies the current day or night theme to text colors, background, divider and icons.
     * Because rows are inflated fresh, a mode change shows on the next bind.
     */
    private static void initStyle(AdapterUtils.BaseTypeVideo4ViewHolder holder, View view) {
        StyleManager.getInstance().setItemTitleTextColor(holder.tvTitle);
        StyleManager.getInstance().setItemDateTextColor(holder.tvTime);
        StyleManager.getInstance().setBackgound(view);
        StyleManager.getInstance().setItemDividLine(holder.mLine);
        StyleManager.getInstance().setItemDateTextColor(holder.tv_join);
        StyleManager.getInstance().setItemDateTextColor(holder.tv_join_p);

        holder.collect.setBackground();

        // If setting the icon drawables throws, the exception is logged through MLog and the row
        // keeps the icons from its layout.
        try {
            if (StyleManager.getInstance().isNightMode()) {
                holder.time_icon.setImageResource(R.drawable.video_list_clock_night);
                holder.iv_comment.setImageResource(R.drawable.video_comment_night);
            } else {
                holder.time_icon.setImageResource(R.drawable.video_list_clock);
                holder.iv_comment.setImageResource(R.drawable.video_comment);
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }

        if (StyleManager.getInstance().isNightMode()) {
            holder.bgView.setBackgroundResource(R.drawable.list_news_normal_bg_night);
        } else {
            holder.bgView.setBackgroundResource(R.drawable.list_news_normal_bg);
        }
    }

    /**
     * Every cast must match the view type in base_type_video_4_template, or a ClassCastException
     * is thrown. An id that is missing from the layout yields null and fails on first use in
     * getView or initStyle.
     */
    private static void initView(AdapterUtils.BaseTypeVideo4ViewHolder holder, View view) {
        holder.bgView = view.findViewById(R.id.video_4_view_bg);
        holder.videoPic = (ImageView) view.findViewById(R.id.video_4_video_pic);
        holder.videoPlay = (ImageView) view.findViewById(R.id.video_4_play);
        holder.tvTitle = (TextView) view.findViewById(R.id.video_4_tv_title);
        holder.tvTime = (TextView) view.findViewById(R.id.video_4_tv_time);
        holder.time_ly = (LinearLayout) view.findViewById(R.id.time_ly);
        holder.time_icon = (ImageView) view.findViewById(R.id.time_icon);
        holder.down = (ImageView) view.findViewById(R.id.video_4_img_down);
        holder.share = (ShareButton) view.findViewById(R.id.video_4_img_share);
        holder.collect = (CollectView) view.findViewById(R.id.video_4_img_collect);
        holder.downloading = (ImageView) view.findViewById(R.id.video_4_img_downloading);
        holder.rLayout = (RelativeLayout) view.findViewById(R.id.video_4_top);
        holder.downloading = (ImageView) view.findViewById(R.id.video_4_img_downloading);
        holder.down_lay = (RelativeLayout) view.findViewById(R.id.down_lay);
        holder.mLine = view.findViewById(R.id.video_4_line);
        holder.mComment_count = (TextView) view.findViewById(R.id.comment_count);
        holder.iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
        holder.layout_comment = (ViewGroup) view.findViewById(R.id.rl_comment);
        holder.iv_live_tag = (ImageView) view.findViewById(R.id.video_4_video_live_tag);
        holder.mLiveReminderButton = (ReminderButton) view.findViewById(R.id.video_4_video_live_tag_reminder);
        holder.iv_live_tag_dot = (ImageView) view.findViewById(R.id.video_4_video_live_tag_dot);
        holder.ll_join = (RelativeLayout) view.findViewById(R.id.ll_join);//参与人数
        holder.tv_join = (TextView) view.findViewById(R.id.tv_join);
        holder.tv_join_p = (TextView) view.findViewById(R.id.tv_join_p);
        holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        view.setTag(holder);
    }

    /**
     * 设置下载icon
     */
    public static void setStatus(String url, ImageView down, ImageView downloading) {
        // Maps MediaDownLoadManager's status for this URL under type "video" to the animation
        // argument: 0 becomes -1, 1 becomes 0 and 2 becomes 1. Any other status leaves the icons
        // unchanged. The download callbacks use the same -1, 0 and 1 for fail, start and success.
        switch (MediaDownLoadManager.getInStance(20).getStatus(url, "video")) {
            case 0:
                AnimUtils.downLoadAnim(down, downloading, -1);
                break;
            case 1:
                AnimUtils.downLoadAnim(down, downloading, 0);
                break;
            case 2:
                AnimUtils.downLoadAnim(down, downloading, 1);
                break;
        }
    }

    /**
     * Keeps references to the clicked row's icons so download callbacks animate the row that
     * started the download.
     */
    static class DownloadClickListener implements android.view.View.OnClickListener {


        private NewsGroup newsGroup;
        private ImageView down;
        private ImageView downloading;
        private Context context;

        public DownloadClickListener(NewsGroup newsGroup, ImageView down,
                                     ImageView downloading, Context context) {
            this.newsGroup = newsGroup;
            this.down = down;
            this.downloading = downloading;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // The tap is counted before the network check, so offline taps are recorded too.
            StatisticUtils.setClickDb("VIDEO_DOWNLOAD_BTN");
            if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                ToastUtils.showNoWeb(App.getInstance());
            } else {
                // The confirmation dialog is built on every online tap but shown only on a mobile
                // connection. On any other connection the download starts at once and the dialog
                // is never shown.
                final LocalDialog dialog = new LocalDialog(context,
                        R.style.dm_alert_dialog);
                Button left_btn = dialog.getLeft_btn();
                Button right_btn = dialog.getRight_btn();
                TextView title = dialog.getTitle();
                title.setText("当前非WIFI网络,是否继续下载");
                left_btn.setText("继续");
                right_btn.setText("取消");
                left_btn.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // After the user confirms, the download is requested and the dialog is
                        // dismissed. Callbacks move the icons to 0 on start, 1 on success and -1
                        // on failure.
                        MediaDownLoadManager.getInStance(20).downLoad(newsGroup, new DownloadManager.IDownloadFinishListener() {

                            @Override
                            public void onSuccess(String url, String path) {
                                AnimUtils.downLoadAnim(down, downloading, 1);
                            }

                            @Override
                            public void onStart() {
                                AnimUtils.downLoadAnim(down, downloading, 0);
                            }

                            @Override
                            public void onFail() {
                                AnimUtils.downLoadAnim(down, downloading, -1);
                            }
                        });
                        dialog.dismiss();
                    }
                });
                right_btn.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The isShowing check keeps a second tap from showing the same dialog twice.
                if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
                    if (!dialog.isShowing())
                        dialog.show();
                } else {
                    // This path differs from the confirmed one only in onFail, which also shows
                    // the no-network toast before resetting the icons.
                    MediaDownLoadManager.getInStance(20).downLoad(newsGroup, new DownloadManager.IDownloadFinishListener() {

                        @Override
                        public void onSuccess(String url, String path) {
                            AnimUtils.downLoadAnim(down, downloading, 1);
                        }

                        @Override
                        public void onStart() {
                            AnimUtils.downLoadAnim(down, downloading, 0);
                        }

                        @Override
                        public void onFail() {
                            ToastUtils.showNoWeb(App.getInstance());
                            //失败的时候恢复下载状态
                            AnimUtils.downLoadAnim(down, downloading, -1);
                        }
                    });
                }
            }
        }


    }

    /**
     * context must be an Activity, since it is cast for the slide transition. A null or empty
     * comment count is sent as "0", so the comment_count extra is never empty.
     */
    private static void jumpToCommentsActivity(Context context, GroupData groupData) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("news_id", groupData.getId());
        intent.putExtra("news_title", groupData.getShort_title());
        intent.putExtra("news_time", groupData.getNews_timestamp());
        intent.putExtra("tagid", groupData.getCategory_id());
        intent.putExtra("news_type", groupData.getType());
        if (TextUtils.isEmpty(groupData.getComment_count())) {
            intent.putExtra("comment_count", "0");
        } else {
            intent.putExtra("comment_count", groupData.getComment_count());
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.common_in_from_right,R.anim.common_out_to_left);
    }

    /**
     * Starts inline playback of one item in the shared player, docked at targetView and position.
     * context must be an Activity, because the inflater, the player and the network dialog all
     * cast it.
     */
    private static class VideoClickListener implements View.OnClickListener {

        private Context context;
        private View targetView;
        private FloatingViewHelper floatingViewHelper;
        private int position;
        private GroupData groupData;
        private View videoCoverView;

        private MyImageView iv_video_cover = null;

        public VideoClickListener(Context context, View targetView, FloatingViewHelper floatingViewHelper, GroupData groupData,int position) {
            this.context = context;
            this.targetView = targetView;
            this.floatingViewHelper = floatingViewHelper;
            this.position = position;
            this.groupData = groupData;
        }

        @Override
        public void onClick(android.view.View v) {
            videoCoverView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_live_room_video_cover, null);

            iv_video_cover = (MyImageView) videoCoverView.findViewById(R.id.iv_cover);

            // getMediaPath turns video_link_1 into the URL for the new PDVideo. Live and interview
            // playback may replace it later in playLive.
            String url = MediaDownLoadManager.getInStance(20).getMediaPath(this.groupData.getVideo_link_1(), "video");

            // A tap does nothing when the shared player already holds a video with this item's id,
            // so tapping the playing row does not restart it. groupData.getId() must not be null.
            if (PDVideoManager.getInstance().getPdVideo() == null || !this.groupData.getId().equals(PDVideoManager.getInstance().getPdVideo().getId())) {
                PDVideo pdVideo = new PDVideo();
                pdVideo.setId(this.groupData.getId());
                pdVideo.setUrl(url);
                // A downloaded item plays at once with start argument 0, with no network check,
                // and without going through playInList or getLiveState.
                if (MediaDownLoadManager.getInStance(20).isDownLoad(this.groupData.getVideo_link_1(), "video")) {
                    //已下载，直接播放
                    PDVideoView pdVideoView = PDVideoManager.getInstance().play((Activity) context, (ViewGroup) floatingViewHelper.getStickView(), pdVideo, 0);
                    pdVideoView.setFloatingViewHelper(floatingViewHelper);
                    floatingViewHelper.setOnReSizeListener(pdVideoView);
                    floatingViewHelper.stickToListView(targetView,position);
                } else if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                    ToastUtils.showNoWeb(App.getInstance());
                } else if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
                    // On a mobile connection the user must confirm before playInList runs. Cancel
                    // only closes the dialog.
                    final LocalDialog dialog = new LocalDialog(context, R.style.dm_alert_dialog, "当前非WIFI网络,是否继续播放", "继续", "取消");
                    Button left_btn = dialog.getLeft_btn();
                    Button right_btn = dialog.getRight_btn();
                    left_btn.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playInList(context, groupData, pdVideo, floatingViewHelper,  targetView, position);
                            dialog.dismiss();
                        }
                    });
                    right_btn.setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // On a connection that is neither absent nor mobile, the item plays without a
                    // prompt.
                    playInList(context, groupData, pdVideo, floatingViewHelper,   targetView, position);
                }
            }
        }


        /**
         * Runs NetTask 31 with the article id, an empty string and the type. On success the
         * DataCount list is saved to the database first, so the state read back for articleId
         * comes from the fresh data; playWitch is computed from the same list. A null result calls
         * nothing back, so whatever playLive attached with isPlay false stays as it is.
         */
        private void getLiveState(final Context context, final String articleId, String articleType, final OnFetchLiveStateCallBack callBack) {

            new NetTask(31, context, new NetCallBack() {
                @Override
                public void onSuccess(int accessid, Object obj, Result res) {
                    if (obj != null) {
                        // Both casts assume obj is an ArrayList of DataCount; any other type
                        // throws inside the callback.
                        List<DataCount> list = (List<DataCount>) obj;
                        DataCountsDBManager.getInstance().saveDataCountsToDB(list);

                        String state = DataCountsUtils.getInstance().getLiveStringStatus(articleId);
                        int playWitch = LiveDataUtils.playWitch((ArrayList<DataCount>) obj);

                        MLog.i("live state=" + state);

                        if (callBack != null)
                            callBack.onFetch(state, playWitch);
                    }
                }

                // Without a state the callback hears playWitch 0, which stops the player.
                @Override
                public void onNetworkUnavailable(int accessid) {
                    if (callBack != null)
                        callBack.onFetch(null, 0);
                }

                @Override
                public void onFailure(int accessid, Throwable ex, Result res) {
                    // Failure is handled the same way as an unavailable network.
                    if (callBack != null)
                        callBack.onFetch(null, 0);
                }
            }).execute(articleId, "", articleType);
        }



        /**
         * liveState is the string from DataCountsUtils, or null when the request failed; playWitch
         * is the value from LiveDataUtils.playWitch, or 0 on failure.
         */
        private interface OnFetchLiveStateCallBack {
            void onFetch(String liveState, int playWitch);
        }

        /**
         * Attaches the player first with isPlay false, so the view exists while the state is
         * fetched. A playWitch of 0, or 1 or 2 whose link is empty, stops and detaches it and
         * releases its audio request.
         * Otherwise 1 plays video_link_1, 2 plays video_link_replay, and the player is attached
         * again with isPlay true.
         */
        private void playLive(final Context context, final GroupData groupData, final PDVideo pdVideo, final FloatingViewHelper floatingViewHelper, final View targetView,  final int position) {
            play(context, floatingViewHelper, pdVideo, targetView, position, false);
            getLiveState(context, groupData.getId(), groupData.getType(), new OnFetchLiveStateCallBack() {
                @Override
                public void onFetch(String liveState, int playWitch) {
                    // A playWitch other than 0, 1 or 2 takes the else branch without changing the
                    // URL, so the path that onClick got from getMediaPath is played.
                    if (playWitch == 0 ||
                            (playWitch == 1 && CheckUtils.isEmptyStr(groupData.getVideo_link_1())) ||
                            (playWitch == 2 && CheckUtils.isEmptyStr(groupData.getVideo_link_replay()))) {
                        PDVideoManager.getInstance().stop();
                        PDVideoManager.getInstance().detach();
                        AudioManagerUtils.getInstance().preformFinish("video_prepare");
                    } else {
                        if (playWitch == 1)
                            pdVideo.setUrl(groupData.getVideo_link_1());
                        else if (playWitch == 2)
                            pdVideo.setUrl(groupData.getVideo_link_replay());

                        // Attaching again with isPlay true repeats the docking, and play calls
                        // toBeAudio a second time.
                        PDVideoView pdVideoView = play(context, floatingViewHelper, pdVideo, targetView, position, true);
                        if (pdVideoView != null) {
                            MLog.i("playLive setonComplete 000000");
                            pdVideoView.setPdVideoStateChangeListener(new PDVideoStateChangeListener() {
                                @Override
                                public void onPlay() {

                                }

                                @Override
                                public void onPause() {

                                }

                                // Unlike playMp4, stopping a live stream only releases the
                                // "video_prepare" audio request and leaves the player attached.
                                @Override
                                public void onStop() {
                                    AudioManagerUtils.getInstance().preformFinish("video_prepare");
                                }

                                @Override
                                public void onComplete() {
                                    // Completion stops and detaches the player without calling
                                    // preformFinish here.
                                    PDVideoManager.getInstance().stop();
                                    PDVideoManager.getInstance().detach();
                                }

                                @Override
                                public void onError(int typeError, int extra) {
                                    // Only error type 1 is handled: it stops and detaches the
                                    // player and shows the no-signal toast. Other types leave the
                                    // player as it is.
                                    if (typeError == 1) {
                                        PDVideoManager.getInstance().stop();
                                        PDVideoManager.getInstance().detach();
                                        ToastUtils.show(App.getContext(), "现在没有直播信号");
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }

        /**
         * Any type other than interview or live, including video, goes to playMp4 with the URL
         * already set on pdVideo.
         */
        private void playInList(final Context context, final GroupData groupData, final PDVideo pdVideo, final FloatingViewHelper floatingViewHelper, final View targetView, final int position) {
            if (groupData.getType().equals("interview") || groupData.getType().equals("live")) {
                playLive(context, groupData, pdVideo, floatingViewHelper,  targetView, position);
            } else {
                playMp4(context, groupData, pdVideo, floatingViewHelper,  targetView, position);
            }
        }

        /**
         * Plays pdVideo's current URL at once. Stop and completion both stop and detach the shared
         * player, and stop also releases the "video_prepare" audio request that play took.
         */
        private void playMp4(final Context context, final GroupData groupData, final PDVideo pdVideo, final FloatingViewHelper floatingViewHelper, final View targetView, final int position) {

            PDVideoView pdVideoView = play(context, floatingViewHelper, pdVideo, targetView, position, true);

            if (pdVideoView != null) {
                pdVideoView.setPdVideoStateChangeListener(new PDVideoStateChangeListener() {
                    @Override
                    public void onPlay() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStop() {
                        PDVideoManager.getInstance().stop();
                        PDVideoManager.getInstance().detach();
                        AudioManagerUtils.getInstance().preformFinish("video_prepare");
                    }

                    @Override
                    public void onComplete() {
                        PDVideoManager.getInstance().stop();
                        PDVideoManager.getInstance().detach();
                    }

                    @Override
                    public void onError(int typeError, int extra) {
                        // Error type 1 is handled exactly as in playLive, including the same toast
                        // text.
                        if (typeError == 1) {
                            PDVideoManager.getInstance().stop();
                            PDVideoManager.getInstance().detach();
                            ToastUtils.show(App.getContext(), "现在没有直播信号");
                        }
                    }
                });
            }
        }

        /**
         * isPlay picks the start argument passed to PDVideoManager.play, 0 when true and -1 when
         * false. The returned view and floatingViewHelper are then linked both ways and docked at
         * targetView and position. Each call makes a toBeAudio request under "video_prepare",
         * which the stop paths end with preformFinish under the same key.
         */
        private PDVideoView play(Context context, FloatingViewHelper floatingViewHelper, PDVideo pdVideo, View targetView,int position, boolean isPlay) {
            PDVideoView pdVideoView = null;

            if (isPlay) {
                pdVideoView = PDVideoManager.getInstance().play((Activity) context, (ViewGroup) floatingViewHelper.getStickView(), pdVideo, 0);
            } else {
                pdVideoView = PDVideoManager.getInstance().play((Activity) context, (ViewGroup) floatingViewHelper.getStickView(), pdVideo, -1);
            }
            pdVideoView.setFloatingViewHelper(floatingViewHelper);
            floatingViewHelper.setOnReSizeListener(pdVideoView);
            floatingViewHelper.stickToListView(targetView,position);
            AudioManagerUtils.getInstance().toBeAudio("video_prepare");
            return pdVideoView;
        }


    }


    /**
     * Runs before NewsListItemClickListener opens an item. It adds 1 to the local
     * DataCount.TYPE_LIKE count for the item's id and sends the id and type with NetTask3 and 31.
     */
    private static class PreClickListener implements OnPreClickListener {
        private GroupData groupData;
        private Context context;

        public PreClickListener(Context context, GroupData groupData) {
            this.groupData = groupData;
            this.context = context;
        }

        @Override
        public void onPreClick(View view) {
            DataCountsUtils.getInstance().addCount(groupData.getId(), "", DataCount.TYPE_LIKE, 1);
            NetTask3 netTask3 = new NetTask3(context,31);
            netTask3.execute(groupData.getId(), groupData.getType());
        }
    }
}
