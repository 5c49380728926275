/*
 * Parses a date with the given pattern into epoch ms, in the China locale and default time zone;
 * mismatched text throws ParseException.
 */
package com.dorbetor.pdframework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

	public static long stringToLong(String date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
	}
}
