package com.dorbetor.manager.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dorbetor.activity.ui.BaseTabActivity;
import com.dorbetor.activity.ui.MyActivity;
import com.dorbetor.base.App;
import com.dorbetor.entry.MessageData;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.UIManager;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.service.MessagePollingService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Wraps MessageDBManager and wires the polling service to the broadcast receiver.
 */
public class MessageDataUtils {

    public final static String MESSAGEDATA = "messageData";

    private static MessageDataUtils utils;

    private MessageReceiver receiver;

    private HttpRequestUtils httpRequestUtils;

    public static MessageDataUtils getInstance() {
        if (utils == null) {
            utils = new MessageDataUtils();
        }
        return utils;
    }

    public boolean saveMessageData(MessageData messageData) {
        return MessageDBManager.getInstance().saveMessageData(messageData);
    }

    public MessageData getMessageDatas() {
        return MessageDBManager.getInstance().getMessageData();
    }

    public int getMessageDisplay(String key) {
        return MessageDBManager.getInstance().getMessageDisplay(key);
    }

    public boolean dispelMessageData(String key) {
        return MessageDBManager.getInstance().updateMessageData(key);
    }

    /**
     * Runs only when the network is connected; otherwise nothing happens. Local counts are not
     * changed here.
     */
    public void dispelAllCount() {
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            new Thread() {
                @Override
                public void run() {
                    if (httpRequestUtils == null) {
                        httpRequestUtils = new HttpRequestUtils();
                    }
                    httpRequestUtils.delMessageDataAll();
                }
            }.start();
        }
    }

    public boolean dispelMessageData(String key, int value) {
        return MessageDBManager.getInstance().updateMessageData(key, value);
    }

    public void startService(final Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, MessagePollingService.class);
            // The action string matches the one in stopService, so both address the same service.
            intent.setAction("com.dorbetor.service.MessagePollingService");
            activity.startService(intent);
        }
    }

    public void stopService(BaseTabActivity activity) {
        if (activity != null) {
            try {
                // A receiver never registered or already removed is passed over, and any
                // exception is ignored, so the service is still stopped.
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            } catch (Exception e) {
            }
            Intent intent = new Intent(activity, MessagePollingService.class);
            intent.setAction("com.dorbetor.service.MessagePollingService");
            activity.stopService(intent);
        }
    }

    /**
     * The receiver is registered first. The service starts once, 6000 ms later, from a daemon
     * timer, so polling begins only after the receiver is listening.
     */
    public BroadcastReceiver register(BaseTabActivity activity) {
        // Each call replaces the field, and stopService unregisters only the most recent receiver.
        receiver = new MessageReceiver(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageReceiver.ACTION);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        MessageTimerTask timerTask = new MessageTimerTask(activity);
        Timer timer = new Timer(true);
        timer.schedule(timerTask, 6000);
        return receiver;
    }


    public class MessageReceiver extends BroadcastReceiver {

        /**
         * Senders must send this action through LocalBroadcastManager and put a serializable
         * MessageData under MESSAGEDATA.
         */
        public static final String ACTION = "com.dorbetor.MESSAGERECEIVER";
        private Activity activity;

        public MessageReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MessageData messageData = (MessageData) intent.getExtras().getSerializable(MESSAGEDATA);
            if (messageData != null) {
                // The stored row is replaced before the UI is asked to refresh.
                MessageDBManager.getInstance().saveMessageData(messageData);
                UIManager.getInstance().changeUI(activity, MyActivity.class, intent);
            }
        }
    }

    /**
     * Runs on the timer thread, not the main thread.
     */
    class MessageTimerTask extends TimerTask {

        private BaseTabActivity activity;

        public MessageTimerTask(BaseTabActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            startService(activity);
        }
    }
}
