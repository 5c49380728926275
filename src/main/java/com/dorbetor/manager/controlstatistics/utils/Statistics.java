/*
 * Answers whether the app was last sent to the background with the Home key by reading the newest
 * QUIT or LAUNCH row from the event table that StatisticUtils writes. Each call opens the
 * database, runs one query and closes it again.
 */
package com.dorbetor.manager.controlstatistics.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorbetor.base.App;
import com.dorbetor.utils.StatisticUtils;

/**
 * 读取 StatisticUtils 记下的进出事件
 */
public class Statistics {
    private static Statistics statistics;

    public static Statistics getInstance() {
        if (statistics == null) {
            statistics = new Statistics();
        }
        return statistics;
    }

    /**
     * 最近一次进出记录是按Home键退到后台（QUIT "HOME"），之后还没有重新进入（LAUNCH）
     */
    public boolean isHomeQuit() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = App.getInstance().openOrCreateDatabase(StatisticUtils.DB_NAME, Context.MODE_PRIVATE, null);
            cursor = db.rawQuery("SELECT kind, event_id FROM " + StatisticUtils.TABLE
                    + " WHERE kind IN (?, ?) ORDER BY rowid DESC LIMIT 1", new String[]{"QUIT", "LAUNCH"});
            // Only the newest of those rows counts. For example, LAUNCH then QUIT HOME gives true,
            // and a LAUNCH after that makes it false; an empty table gives false.
            return cursor.moveToFirst() && "QUIT".equals(cursor.getString(0)) && "HOME".equals(cursor.getString(1));
        } catch (Exception e) {
            // A missing table or any database error counts as not quit by Home.
            return false;
        } finally {
            // The cursor is closed before the database it came from.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }
}
