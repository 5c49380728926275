/*
 * Keeps the open live room's state in static fields, polls its live status and plays its video.
 * register starts a timer that asks the server for the status of curArticleId. The answer comes
 * back as a local broadcast: its counters are saved, its live status updates curLiveStatus, and
 * the intent is passed on to LiveRoomActivity. curLiveStatus in turn decides whether playback uses
 * the replay address. Playback builds a PDVideo and hands it to PDVideoManager, either paused
 * behind a clickable cover or started on the main thread after a delay.
 */
package com.dorbetor.manager.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.LiveRoomActivity;
import com.dorbetor.activity.widget.LocalDialog;
import com.dorbetor.activity.widget.MyImageView;
import com.dorbetor.base.App;
import com.dorbetor.entry.DataCount;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.http.NetTaskBase;
import com.dorbetor.manager.UIManager;
import com.dorbetor.manager.datacounts.DataCountsDBManager;
import com.dorbetor.manager.overall.OverAllDataUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.video.FloatingViewHelper;
import com.dorbetor.video.PDVideo;
import com.dorbetor.video.PDVideoManager;
import com.dorbetor.video.PDVideoView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 当前直播间的共享状态（轮询服务读取），直播状态的轮询和广播，直播视频的播放
 */
public class LiveDataUtils {
    /**
     * Action the receiver created in register listens for.
     */
    public static final String STATUS_ACTION = "com.dorbetor.STATUSRECEIVER";

    /**
     * These static fields are read by the timer thread and written by the setters; clear returns
     * them to empty strings and status 0.
     */
    private static String curArticleId = "";
    private static String curLiveType = "";
    private static String curVideoId = "";
    private static String maxId = "";
    private static String sinceId = "";
    /** 0 未知，1 预告，2 直播中，3 回放 */
    private static int curLiveStatus;

    private static LiveDataUtils utils;
    /**
     * Bound to the main looper, so delayed playback always runs on the UI thread whichever thread
     * asked for it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * receiver and timer belong to the latest register call; stopStatusService releases both.
     */
    private BroadcastReceiver receiver;
    private Timer timer;

    public static LiveDataUtils getInstance() {
        if (utils == null) {
            utils = new LiveDataUtils();
        }
        return utils;
    }

    public static void clear() {
        curArticleId = "";
        curLiveType = "";
        curVideoId = "";
        maxId = "";
        sinceId = "";
        curLiveStatus = 0;
    }

    public static String getCurArticleId() {
        return curArticleId;
    }

    public static void setCurArticleId(String id) {
        curArticleId = id;
    }

    public static String getCurLiveType() {
        return curLiveType;
    }

    public static void setCurLiveType(String type) {
        curLiveType = type;
    }

    public static void setCurVideoId(String id) {
        curVideoId = id;
    }

    public static int getCurLiveStatus() {
        return curLiveStatus;
    }

    public static void setCurLiveStatus(int status) {
        curLiveStatus = status;
    }

    public static void setMaxId(String id) {
        maxId = id;
    }

    public static String getSinceId() {
        return sinceId;
    }

    public static void setSinceId(String id) {
        sinceId = id;
    }

    /**
     * 按宽高比（imageRatio = 宽/高）显示评论图片，引用的图片窄一些；没有图片时隐藏
     */
    public static void setImage(Context context, ImageView view, String imageUrl, String ratio, boolean isReference) {
        if (view == null) {
            return;
        }
        // An empty address hides the view and skips loading.
        if (CheckUtils.isEmptyStr(imageUrl)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        float r = 1f;
        try {
            // A null or unparseable ratio, and any ratio at or below 0, falls back to 1, which
            // gives a square image.
            r = Float.parseFloat(ratio);
        } catch (Exception e) {
        }
        if (r <= 0) {
            r = 1f;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params the size is left as it is, but the image is still loaded.
        if (params != null) {
            // Example on a 1080 px wide screen with ratio 1.5: a normal image is 648 by 432, a
            // quoted one 432 by 288.
            params.width = (int) (DeviceParameter.getIntScreenWidth(context) * (isReference ? 0.4f : 0.6f));
            params.height = (int) (params.width / r);
            view.setLayoutParams(params);
        }
        ImageUtils.loadBitmapOnlyWifi(imageUrl, view, App.isOnlyWifiForDetail, 0);
    }

    /** 计数中的直播状态，没有时为0 */
    private static int liveStatus(ArrayList<DataCount> list) {
        if (list != null) {
            for (DataCount count : list) {
                // The first live-type counter wins; its count is the status code.
                if (count != null && DataCount.TYPE_LIVE.equals(count.getType())) {
                    return count.getCount();
                }
            }
        }
        return 0;
    }

    /** 0 不播放，1 播放直播地址（直播中），2 播放回放地址（回放） */
    public static int playWitch(ArrayList<DataCount> list) {
        int status = liveStatus(list);
        // Status 2 gives 1 and status 3 gives 2; 0, 1 or anything else gives 0.
        return status == 2 ? 1 : status == 3 ? 2 : 0;
    }

    /**
     * 放上封面（点封面播放）；delay 小于0时只显示封面，否则 delay 毫秒后播放
     */
    public static void playVideo(Activity activity, ViewGroup container, View coverView, MyImageView cover,
                                 FloatingViewHelper helper, String id, String name, String image, String url,
                                 String replayUrl, String url2, long delay) {
        // The address is chosen from the current status, and url2 is used when that choice is
        // empty.
        String playUrl = chooseUrl(url, replayUrl);
        if (CheckUtils.isEmptyStr(playUrl)) {
            playUrl = url2;
        }
        // A negative delay attaches the player paused behind the cover; clicking the cover starts
        // it.
        if (delay < 0) {
            attach(activity, container, coverView, cover, helper, id, name, image, playUrl, false);
        } else {
            playLater(activity, container, coverView, cover, helper, id, name, image, playUrl, delay);
        }
    }

    /**
     * delay 毫秒后播放；showDialog 为 true 且在移动网络时先询问
     */
    public static void playVideoDirect(final Activity activity, final ViewGroup container, final View coverView,
                                       final MyImageView cover, final FloatingViewHelper helper, final String id,
                                       final String name, final String image, String url, String replayUrl,
                                       final long delay, boolean showDialog) {
        final String playUrl = chooseUrl(url, replayUrl);
        // The dialog appears only when showDialog is set and the device is on a mobile network;
        // otherwise the normal delayed start is used.
        if (showDialog && CommonUtils.isMobileNetworkConnected(App.getInstance())) {
            final LocalDialog dialog = new LocalDialog(activity, R.style.dm_alert_dialog, "当前非WIFI网络,是否继续播放", "继续", "取消");
            dialog.getLeft_btn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Continuing ignores delay and starts at once; cancelling leaves nothing
                    // attached.
                    playLater(activity, container, coverView, cover, helper, id, name, image, playUrl, 0);
                }
            });
            dialog.getRight_btn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            playLater(activity, container, coverView, cover, helper, id, name, image, playUrl, delay);
        }
    }

    /** 回放时用回放地址 */
    private static String chooseUrl(String url, String replayUrl) {
        // Only status 3 with a non-empty replay address picks the replay; in every other case url
        // is returned, even if it is empty.
        return curLiveStatus == 3 && CheckUtils.isNoEmptyStr(replayUrl) ? replayUrl : url;
    }

    private static void playLater(final Activity activity, final ViewGroup container, final View coverView,
                                  final MyImageView cover, final FloatingViewHelper helper, final String id,
                                  final String name, final String image, final String url, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Activity may have finished during the delay, in which case attaching is
                // skipped.
                if (!activity.isFinishing()) {
                    attach(activity, container, coverView, cover, helper, id, name, image, url, true);
                }
            }
        }, Math.max(0, delay));
    }

    private static void attach(final Activity activity, final ViewGroup container, final View coverView,
                               final MyImageView cover, final FloatingViewHelper helper, final String id,
                               final String name, final String image, final String url, boolean start) {
        // With no address no player is created, and the container is left unchanged.
        if (CheckUtils.isEmptyStr(url)) {
            return;
        }
        PDVideo video = new PDVideo();
        video.setId(id);
        video.setTitle(name);
        video.setUrl(url);
        // Starting passes 0 and cover mode passes -1; a null view means no player came back, and
        // nothing more is set up.
        PDVideoView view = PDVideoManager.getInstance().play(activity, container, video, start ? 0 : -1);
        if (view == null) {
            return;
        }
        // The floating helper and the player are linked both ways, so resize events reach the
        // player.
        if (helper != null) {
            view.setFloatingViewHelper(helper);
            helper.setOnReSizeListener(view);
        }
        // The cover is only set up in paused mode. Its click runs attach again with start true,
        // which builds a new PDVideo for the same address.
        if (coverView != null && !start) {
            if (cover != null) {
                ImageUtils.loadBitmapOnlyWifi(image, cover, App.isOnlyWifiForDetail, R.drawable.pic_default_new);
            }
            view.setCover(coverView);
            view.setCoverClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attach(activity, container, coverView, cover, helper, id, name, image, url, true);
                }
            });
        }
    }

    /**
     * 接收直播状态广播（HttpRequestUtils.getLiveStatus 发出）：保存计数，更新当前直播状态，通知直播间；
     * 并按全局参数的间隔轮询当前文章的状态
     */
    public void register(final Activity activity) {
        // Calling register again first tears down the previous receiver and timer, so one instance
        // runs only one poll.
        stopStatusService(activity);
        receiver = new BroadcastReceiver() {
            @Override
            @SuppressWarnings("unchecked")
            public void onReceive(Context context, Intent intent) {
                // The list may be null; saving ignores null, and the status then reads as 0.
                ArrayList<DataCount> list = (ArrayList<DataCount>) intent.getSerializableExtra("statusData");
                DataCountsDBManager.getInstance().saveDataCountsToDB(list);
                int status = liveStatus(list);
                // Only a positive status replaces curLiveStatus, so a broadcast without a live
                // counter keeps the old value.
                if (status > 0) {
                    curLiveStatus = status;
                }
                // The whole intent is forwarded to LiveRoomActivity through UIManager.
                UIManager.getInstance().changeUI(activity, LiveRoomActivity.class, intent);
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(STATUS_ACTION));
        // getLiveTimes is taken as seconds with a floor of 1. For example, 0 gives 1000 ms and 5
        // gives 5000 ms.
        long period = Math.max(1, OverAllDataUtils.getInstance(activity).getLiveTimes()) * 1000L;
        // A daemon timer, so it does not keep the process alive. It fires at once and then once
        // every period.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Nothing is requested while curArticleId is empty, for example after clear, but
                // the timer keeps ticking.
                if (CheckUtils.isNoEmptyStr(curArticleId)) {
                    new HttpRequestUtils().getLiveStatus(curArticleId, curVideoId, curLiveType);
                }
            }
        }, 0, period);
    }

    public void stopStatusService(Activity activity) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (receiver != null) {
            // A failure to unregister is ignored, so receiver is still reset to null.
            try {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            } catch (Exception e) {
            }
            receiver = null;
        }
    }

    /** 获取直播/聊天消息，成功时回调得到 CommentData */
    public void getLiveData(int tag, final String articleId, final String liveType, final String sinceId,
                            final String maxId, NetCallBack callBack, Activity activity) {
        new NetTaskBase(tag, activity, callBack) {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // Failures are kept in mThrowable for NetTaskBase instead of being thrown.
                    return new HttpRequestUtils().getLiveData(articleId, liveType, sinceId, maxId);
                } catch (Exception e) {
                    mThrowable = e;
                    return null;
                }
            }
        }.execute();
    }
}
