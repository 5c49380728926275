/*
 * Chat-room tab of the live room: polling runs in ChatPollingService, and new messages come back
 * as local broadcasts carrying a CommentData under CHATDATA. startLive seeds the shared ids,
 * registers the receiver and starts the service. stopLive undoes all of this and clears the list
 * only on a non-automatic stop. Messages that arrive while the reader is scrolled down are
 * buffered in listNew for the base class to merge.
 */
package com.dorbetor.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorbetor.entry.CommentBlock;
import com.dorbetor.entry.CommentData;
import com.dorbetor.manager.live.LiveDataUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.PollingUtils;
import com.dorbetor.service.ChatPollingService;

import java.util.ArrayList;

/**
 * 聊天室的Fragment
 *
 */
public class ChatRoomFragment extends BaseLiveFragment {
    private ChatReceiver receiver;
    public static final String CHATDATA = "chatData";

    @Override
    protected void initView() {
        super.initView();
        // The receiver must exist before startLive registers it. The delayed polling restart after
        // a manual refresh uses 20 seconds here.
        receiver = new ChatReceiver();
        seconds = 20;
    }

    @Override
    public void onShowView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    }

    @Override
    public void startLive() {
        // Does nothing if the host is gone, leaving isRunning false so the next delayed restart
        // tries again.
        if (activity != null && activity.isActivityAlive()) {
            // The shared ids are taken from the adapter's current ends before the service starts,
            // so polling continues from what is already shown.
            LiveDataUtils.setMaxId(adapter.getMaxId());
            LiveDataUtils.setSinceId(adapter.getSinceId());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ChatReceiver.ACTION);
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
            PollingUtils.startPollingService(activity, 0, ChatPollingService.class, "");
            isRunning = true;
        }
    }

    @Override
    public void stopLive(boolean isAutomatic) {
        LiveDataUtils.setMaxId("");
        LiveDataUtils.setSinceId("");
        // Any exception from unregistering is swallowed, so the service is still stopped and
        // isRunning is still cleared.
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        } catch (Exception e) {
            // receiver未注册时忽略
        }
        PollingUtils.stopPollingService(activity, ChatPollingService.class,
                "com.dorbetor.service.ChatPollingService");
        isRunning = false;
        // An automatic stop from a manual refresh keeps the rows; any other stop empties the
        // adapter.
        if (!isAutomatic) {
            adapter.cleanList();
            adapter.notifyDataSetChanged();
        }
    }

    public class ChatReceiver extends BroadcastReceiver{
        public static final String ACTION = "com.dorbetor.CHATRECEIVER";

        @Override
        public void onReceive(Context context, Intent intent) {
            listView.onRefreshComplete();
            CommentData chatData = (CommentData) intent.getExtras().getSerializable(CHATDATA);

            if (chatData != null) {
                ArrayList<CommentBlock> list = chatData.getComments();

                if (CheckUtils.isNoEmptyList(list)) {
                    // At the top, or before the adapter has a list, messages go straight in.
                    // Otherwise the new batch is placed ahead of earlier buffered ones, e.g.
                    // buffer [b1, b2] plus batch [c1] becomes [c1, b1, b2].
                    if (adapter.getList() == null || selcetion == 0) {
                        adapter.addNewList(list);
                    } else {
                        ArrayList<CommentBlock> list1 = new ArrayList<>();
                        list1.addAll(listNew);
                        listNew.clear();
                        listNew.addAll(list);
                        listNew.addAll(list1);
                    }
                }
            }
        }

    }
}
