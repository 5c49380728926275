/*
 * Every five minutes reads the rows of StatisticUtils' table whose rowid is above the last
 * uploaded one, turns each into a JSON object keyed by column name, and posts them all as one
 * "events" field through HttpBot. The saved rowid moves on only after post returns without
 * throwing, so a failed upload sends the same rows again next time.
 */
package com.dorbetor.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorbetor.http.HttpBot;
import com.dorbetor.pdframework.util.PreferenceNoClearUtils;
import com.dorbetor.utils.StatisticUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/** Sends the usage events that StatisticUtils recorded since the last upload. */
public class StatisticsService extends BasePollingService {

	private static final String URL = "http://api.newsapp.example:80/views/statistics";
	private static final String KEY_SENT = "statistic_sent_rowid";

	@Override
	protected int getPeriodSeconds() {
		return 300;
	}

	@Override
	protected void poll() {
		// The default "0" makes the first run send every row.
		long sent = Long.parseLong(PreferenceNoClearUtils.getStringPreference(KEY_SENT, "0", this));
		JSONArray events = new JSONArray();
		long last = sent;
		SQLiteDatabase db = openOrCreateDatabase(StatisticUtils.DB_NAME, Context.MODE_PRIVATE, null);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT rowid, kind, event_id, title, action, position, time FROM "
					+ StatisticUtils.TABLE + " WHERE rowid > ? ORDER BY rowid", new String[] { "" + sent });
			while (cursor.moveToNext()) {
				JSONObject event = new JSONObject();
				// Starting at column 1 leaves rowid out of the JSON; every value is read as a
				// string.
				for (int i = 1; i < cursor.getColumnCount(); i++) {
					event.put(cursor.getColumnName(i), cursor.getString(i));
				}
				events.put(event);
				// ORDER BY rowid makes the last row read the highest, and that becomes the new
				// mark.
				last = cursor.getLong(0);
			}
		} catch (Exception e) {
			// A failed read sends nothing and keeps the mark; finally still closes the cursor and
			// the database.
			return;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		// With no new rows, no request is made.
		if (events.length() == 0) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("events", events.toString());
		try {
			HttpBot.getInstance().post(URL, params);
			PreferenceNoClearUtils.saveStringPreference(KEY_SENT, "" + last, this);
		} catch (Exception e) {
		}
	}
}
