/*
 * Queues each usage event to one background writer, which opens the database, makes sure the table
 * exists, inserts a row of text columns and closes it again. The public setters only choose the
 * kind and fill unused columns with empty strings. The time is the call time in milliseconds,
 * except for adverts, which pass their own.
 */
package com.dorbetor.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorbetor.base.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records usage events in table "event" of database "statistic.db" (columns kind, event_id,
 * title, action, position, time), where they wait for StatisticsService to send them. Writing
 * happens on a worker thread, so the calls are cheap on the UI thread.
 */
public class StatisticUtils {

	public static final String DB_NAME = "statistic.db";
	public static final String TABLE = "event";

	/**
	 * One thread, so rows are inserted in call order and two writes never run at once.
	 */
	private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

	/** A tap on a button, e.g. "LD_NIGHT_BTN". */
	public static void setClickDb(String eventId) {
		save("CLICK", eventId, "", "", "", "" + System.currentTimeMillis());
	}

	public static void setQuitDb(String page) {
		save("QUIT", page, "", "", "", "" + System.currentTimeMillis());
	}

	public static void setLaunchDb(String page) {
		save("LAUNCH", page, "", "", "", "" + System.currentTimeMillis());
	}

	/** A channel opened. */
	public static void setChannelDb(String categoryId, String aliasName) {
		save("CHANNEL", categoryId, aliasName, "", "", "" + System.currentTimeMillis());
	}

	/** The adverts of a channel seen. */
	public static void setAdvertViewCount(String categoryId) {
		save("AD_VIEW", categoryId, "", "", "", "" + System.currentTimeMillis());
	}

	/** One advert acted on, e.g. ("AD", id, title, time, "CLICK", "2"). */
	public static void setAdvertDb(String type, String id, String title, String timeMillis, String action,
			String position) {
		// The caller's time is moved to the last argument to match save's column order.
		save(type, id, title, action, position, timeMillis);
	}

	private static void save(final String kind, final String eventId, final String title, final String action,
			final String position, final String time) {
		// The context is taken on the calling thread, before the task is queued.
		final Context context = App.getInstance();
		WRITER.execute(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = null;
				try {
					db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
					// Run on every insert so that the very first event also creates the table.
					db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
							+ " (kind TEXT, event_id TEXT, title TEXT, action TEXT, position TEXT, time TEXT)");
					ContentValues values = new ContentValues();
					values.put("kind", kind);
					values.put("event_id", eventId);
					values.put("title", title);
					values.put("action", action);
					values.put("position", position);
					values.put("time", time);
					db.insert(TABLE, null, values);
				} catch (Exception e) {
					// A failed write is logged and that event is lost.
					MLog.printStackTrace(e);
				} finally {
					if (db != null) {
						db.close();
					}
				}
			}
		});
	}
}
