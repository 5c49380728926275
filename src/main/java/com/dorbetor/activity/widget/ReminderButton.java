/*
 * Toggle button that adds or removes a calendar event with a one-minute alert for a live
 * broadcast, and keeps its on/off image in step with a LitePal record keyed by liveId. Callers
 * supply the live id, event id and title through setReminderMessage, and the start time through
 * setTime. Each click first re-reads the stored record, then either deletes the calendar event and
 * the record, or inserts new ones. While the view is attached, a local broadcast receiver lets
 * other screens make a button showing the same liveId reload its state from the database.
 */
package com.dorbetor.activity.widget;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.activity.ui.LiveNoticeActivity;
import com.dorbetor.activity.ui.LiveRoomActivity;
import com.dorbetor.activity.ui.NEWSActivity;
import com.dorbetor.entry.LiveReminderStatus;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.ToastUtils;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ReminderButton extends DDCheckBox {

    /**
     * Kept from the constructor and used for the content resolver, toasts and the
     * LocalBroadcastManager.
     */
    private Context context;
    private String liveId = "";
    /**
     * Calendar event row id as a string, filled either from the stored record or from the insert
     * result; cancelling returns early while it is empty.
     */
    private String liveEventId = "";
    /**
     * Mirrors whether a LiveReminderStatus row exists for liveId, and decides both the image shown
     * and whether a click creates or deletes the event.
     */
    private boolean isReminded;
    /**
     * Start time parts set by setTime, with month 1-based; setTime never sets second, so it stays
     * 0.
     */
    private int year, month, day, hour, minute, second = 0;
    private String eventsTitle;
    private String eventsDescription;
    private static final String CALENDAR_URL = "content://com.android.calendar/calendars";
    /**
     * Image pair chosen once in init: index 0 is the not-reminded image and index 1 the reminded
     * one.
     */
    private int[] mBtnStatus;

    private static final String TIP_CREATE_REMINDER_SUCCESS = "设置成功, 开始我们会提醒你";
    private static final String TIP_CANCEL_REMINDER_SUCCESS = "提醒已取消";
    private static final String TIP_SDK_VERSION_TOO_LOW = "您的系统版本过低, 请升级后再试";
    private static final String TIP_HAVE_NO_CALENDAR_ACCOUNT = "请先去日历中添加账户, 再点提醒";

    private OnPreClickListener onPreClickListener;
    private ReminderButtonReceiver mReminderButtonReceiver;

    private boolean isEnglish;

    public ReminderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ReminderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReminderButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * Picks the image pair from the hosting activity and, inside LiveRoomActivity, from its
     * category id; other hosts keep the default "36". For example, a LiveRoomActivity returning
     * "34" gets the english pair, and NEWSActivity always does. The button starts with the
     * not-reminded image until a status is loaded.
     */
    private void init(Context context) {
        this.context = context;
        String categoryId = "36";
        if (context instanceof LiveRoomActivity){
            categoryId = ((LiveRoomActivity) context).getCategoryId();
        }

        if (context instanceof NEWSActivity ||
                "33".equals(categoryId) || "34".equals(categoryId) || "35".equals(categoryId)) {
            mBtnStatus = new int[]{R.drawable.live_tag_reminder_english, R.drawable.live_tag_reminded_english};
        } else if (context instanceof LiveNoticeActivity) {
            mBtnStatus = new int[]{R.drawable.notice_reminder, R.drawable.notice_remindered};
        } else {
            mBtnStatus = new int[]{R.drawable.live_tag_reminder_china, R.drawable.live_tag_reminded_china};
        }

        setImageResource(mBtnStatus[0]);
        // The listener field's initializer runs once the superclass constructor returns, so the
        // field is already set when init reaches this line.
        setOnDDCheckedChangeListener(listener);
    }

    public void setEnglish(boolean english) {
        isEnglish = english;
    }

    public void setOnPreClickListener(OnPreClickListener onPreClickListener) {
        this.onPreClickListener = onPreClickListener;
    }

    /**
     * The pre-click hook runs first, then the state is reloaded from the database, so the choice
     * between create and cancel follows the stored record rather than a possibly stale field.
     */
    DDCheckBox.OnDDCheckedChangeListener listener = new DDCheckBox.OnDDCheckedChangeListener() {
        @Override
        public void onCheckedChange(boolean isChecked) {
            if (onPreClickListener != null) {
                onPreClickListener.onPreClick(ReminderButton.this);
            }

            getReminderMessage();
            if (isReminded) {
                cancelCaldendarEvent();
            } else {
                setCalendarEvent();
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @SuppressWarnings("all")
    private void setCalendarEvent() {
        // The SDK check comes before the account check, and each failure shows its own toast and
        // stops.
        if (!checkSdkVersion()) {
            ToastUtils.show(context, TIP_SDK_VERSION_TOO_LOW);
            return;
        }
        if (!haveCalendarAccount()) {
            ToastUtils.show(context, TIP_HAVE_NO_CALENDAR_ACCOUNT);
            return;
        }

        // Returns without any toast when liveId is empty, since no record could be keyed by it.
        if (TextUtils.isEmpty("" + year) || TextUtils.isEmpty("" + month) || TextUtils.isEmpty("" + day) || TextUtils.isEmpty("" + hour) || TextUtils.isEmpty("" + minute) || TextUtils.isEmpty("" + second) || TextUtils.isEmpty(liveId)) {
            return;
        }

        // Uses calendar id 1 when it exists, otherwise the first calendar returned by the
        // provider.
        long calID = Long.valueOf(getAvailableCalendarId());
        long startMillis = 0;
        Calendar beginTime = Calendar.getInstance();
        // Calendar months are zero-based, so a month of 3 becomes index 2.
        beginTime.set(year, month - 1, day, hour, minute, second);
        startMillis = beginTime.getTimeInMillis();

        long endMillis = 0;
        Calendar endTime = Calendar.getInstance();
        // The event lasts one second; a lenient Calendar rolls second 60 over into the next
        // minute.
        endTime.set(year, month - 1, day, hour, minute, second + 1);
        endMillis = endTime.getTimeInMillis();

        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.DTSTART, startMillis);
        values.put(CalendarContract.Events.DTEND, endMillis);
        values.put(CalendarContract.Events.TITLE, "国新发布 " + eventsTitle);
        values.put(CalendarContract.Events.DESCRIPTION, eventsDescription);
        values.put(CalendarContract.Events.CALENDAR_ID, calID);
        // The timezone field is fixed to GMT+8:00, while the start and end instants come from a
        // Calendar in the device's default zone.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT+8:00");

        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        // The new event's id is the last path segment of the URI returned by the insert.
        long eventID = Long.parseLong(uri.getLastPathSegment());

        // The alert is attached to the new event, and the local row is saved afterwards, so a
        // later getReminderMessage finds this event id.
        setReminder(eventID);
        liveEventId = eventID + "";
        Log.e("liveEventId", liveEventId + "");
        LiveReminderStatus liveReminderStatus = new LiveReminderStatus();
        liveReminderStatus.setLiveId(liveId);
        liveReminderStatus.setCalendarId(eventID + "");
        liveReminderStatus.setReminded(true);
        liveReminderStatus.save();

        isReminded = true;
        toggleStatus();
        ToastUtils.show(context, TIP_CREATE_REMINDER_SUCCESS);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @SuppressWarnings("all")
    private void cancelCaldendarEvent() {
        // With no stored event id there is nothing to delete, and no toast is shown.
        if (TextUtils.isEmpty(liveEventId)) {
            return;
        }
        if (!checkSdkVersion()) {
            ToastUtils.show(context, TIP_SDK_VERSION_TOO_LOW);
            return;
        }

        if (!haveCalendarAccount()) {
            ToastUtils.show(context, TIP_HAVE_NO_CALENDAR_ACCOUNT);
            return;
        }

        ContentResolver cr = context.getContentResolver();
        // Deletes the event by id, then removes every local row for liveId, so the next status
        // load reads not-reminded.
        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.valueOf(liveEventId));
        cr.delete(deleteUri, null, null);
        DataSupport.deleteAll(LiveReminderStatus.class, "liveId = ?", liveId);
        isReminded = false;
        toggleStatus();
        ToastUtils.show(context, TIP_CANCEL_REMINDER_SUCCESS);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @SuppressWarnings("all")
    private void setReminder(long eventID) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Sets an alert-type reminder that fires one minute before DTSTART.
        values.put(CalendarContract.Reminders.MINUTES, 1);
        values.put(CalendarContract.Reminders.EVENT_ID, eventID);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
    }

    private boolean checkSdkVersion() {
        // 判断操作系统版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否有可用帐户.
     *
     * @return true 账户存在 , false 账户不存在
     */
    private boolean haveCalendarAccount() {
        // Looks only at the first calendar row's ACCOUNT_NAME. Returns false for a null cursor, no
        // rows, or an empty name.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALENDAR_URL), null, null, null, null);
        if (userCursor != null && userCursor.moveToNext()) {
            String str = userCursor.getString(userCursor.getColumnIndex("ACCOUNT_NAME"));
            userCursor.close();

            if (!TextUtils.isEmpty(str))
                return true;

        } else if (userCursor != null) {
            userCursor.close();
        }
        return false;
    }

    /**
     * 获取可用日历账户的id.
     *
     * @return id 为 "1" 的日历, 否则第一个日历的 id
     */
    private String getAvailableCalendarId() {
        // For example, rows with _id 3 then 1 give "1", rows 3 then 5 give "3", and a null cursor
        // gives "".
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALENDAR_URL), null, null, null, null);
        if (userCursor != null) {
            String firstCalId = "";
            while (userCursor.moveToNext()) {
                String calId = userCursor.getString(userCursor.getColumnIndex("_id"));
                if (CheckUtils.isEmptyStr(firstCalId)) {
                    firstCalId = calId;
                }
                if ("1".equals(calId)) {
                    userCursor.close();
                    return "1";
                }
            }
            userCursor.close();
            return firstCalId;
        }
        return "";
    }

    /**
     * Public entry that reloads the state and repaints the image; setReminderMessage and the
     * receiver both use it.
     */
    public void setReminderButtonStatus() {
        getReminderMessage();
        toggleStatus();
    }

    private void getReminderMessage() {
        // The first matching row supplies liveEventId; when there is no row, liveEventId keeps its
        // previous value.
        List<LiveReminderStatus> liveReminderStatusList = DataSupport.where("liveId = ?", liveId).find(LiveReminderStatus.class);
        if (CheckUtils.isNoEmptyList(liveReminderStatusList)) {
            isReminded = true;
            liveEventId = liveReminderStatusList.get(0).getCalendarId();
        } else {
            isReminded = false;
        }
    }

    private void toggleStatus() {
        if (isReminded) {
            setImageResource(mBtnStatus[1]);
        } else {
            setImageResource(mBtnStatus[0]);
        }
    }

    /**
     * 设置提醒时间.
     */
    public void setTime(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * The given liveEventId is replaced right away by the stored one whenever a row for liveId
     * exists.
     */
    public void setReminderMessage(String liveId, String liveEventId, String eventsTitle) {
        this.liveId = liveId;
        this.liveEventId = liveEventId;
        this.eventsTitle = eventsTitle;
        setReminderButtonStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is registered on each attach and unregistered on detach, so broadcasts
        // reach the button only while it is on screen.
        registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    private void registerReceiver() {
        mReminderButtonReceiver = new ReminderButtonReceiver();
        IntentFilter intentFilter = new IntentFilter(ReminderButtonReceiver.Action);
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(mReminderButtonReceiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReminderButtonReceiver);
            mReminderButtonReceiver = null;
        }
    }

    /**
     * Ignores broadcasts with no LIVEID extra or with a different id; a matching one reloads this
     * button's status from the database.
     */
    public class ReminderButtonReceiver extends BroadcastReceiver {
        public static final String Action = "com.dorbetor.reminderbutton";

        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("LIVEID");
            if (!CheckUtils.isNoEmptyStr(id) || !liveId.equals(id)) {
                return;
            }
            liveId = id;
            setReminderButtonStatus();
        }
    }
}
