/*
 * Formats and parses times for display with SimpleDateFormat, in the China locale and the device's
 * default time zone. Numeric inputs come in two units: getFormatNumTime and
 * getFormatNumTimeForLive take seconds, while formatCommentTime takes milliseconds. Text dates go
 * through parse, which tries three patterns and then epoch ms. Callers get their input back
 * unchanged when nothing matches.
 */
package com.dorbetor.pdframework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String formatCommentTime(long millis) {
		return format("yyyy-MM-dd HH:mm", new Date(millis));
	}

	/** A time in seconds as a date and time, e.g. "2016-05-04 13:20". */
	public static String getFormatNumTime(long seconds) {
		return format("yyyy-MM-dd HH:mm", new Date(seconds * 1000L));
	}

	/** Re-formats a "yyyy-MM-dd HH:mm:ss" (or shorter) date with the given pattern; unparsable input comes back as it is. */
	public static String getDateFormat(String dateTime, String pattern) {
		Date date = parse(dateTime);
		return date == null ? dateTime : format(pattern, date);
	}

	/** A play length in seconds as "mm:ss" (or "h:mm:ss"); text that is not a number comes back as it is. */
	public static String getUITime(String mediaTime) {
		try {
			long s = Long.parseLong(mediaTime.trim());
			if (s >= 3600) {
				// For example, 3725 s gives "1:02:05"; under an hour, 125 s gives "02:05".
				return String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
			}
			return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
		} catch (Exception e) {
			// Null input throws at trim and comes back as "".
			return mediaTime == null ? "" : mediaTime;
		}
	}

	/** A live's start in seconds as its month, day and time, e.g. "05-04 13:20". */
	public static String getFormatNumTimeForLive(long seconds) {
		return format("MM-dd HH:mm", new Date(seconds * 1000L));
	}

	/** A news date for list rows: minutes or hours ago today, else the month and day. */
	public static String getFormatTime(String date) {
		Date d = parse(date);
		if (d == null) {
			return date;
		}
		long diff = System.currentTimeMillis() - d.getTime();
		Calendar then = Calendar.getInstance();
		then.setTime(d);
		Calendar now = Calendar.getInstance();
		// Within the first hour, minutes are shown with a minimum of 1: 30 s ago gives "1分钟前", and
		// 59 min ago gives "59分钟前".
		if (diff >= 0 && diff < 60 * 60 * 1000L) {
			return Math.max(1, diff / 60000) + "分钟前";
		}
		// Later on the same calendar day, hours are rounded down, so 2 h 59 min gives "2小时前"; a
		// future date or an earlier day falls through to month and day.
		if (diff >= 0 && then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
			return diff / 3600000 + "小时前";
		}
		return format("MM-dd", d);
	}

	private static Date parse(String date) {
		if (CheckUtils.isEmptyStr(date)) {
			return null;
		}
		// The longest pattern goes first because parse reads only a leading part of the text, so
		// "yyyy-MM-dd" tried first would accept a full timestamp and drop its time.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String p : patterns) {
			try {
				return new SimpleDateFormat(p, Locale.CHINA).parse(date.trim());
			} catch (Exception e) {
			}
		}
		try {
			// All-digit text that no pattern accepts is read as epoch milliseconds, not seconds.
			return new Date(Long.parseLong(date.trim()));
		} catch (Exception e) {
			return null;
		}
	}
}
