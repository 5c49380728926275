/*
 * Text helpers: format checks for e-mail addresses and phone numbers, reading an asset file as
 * UTF-8, and the comment-count label built on CommonUtils.getNumberFormat.
 */
package com.dorbetor.pdframework.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StringUtils {

	public static boolean isEmailRight(String email) {
		// matches needs the whole string to fit, so there must be at least one dot after the @.
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isPhoneRight(String phone) {
		// Exactly eleven digits starting with 1; a space or a leading + fails.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static String readFromAssets(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Any read failure, such as a missing asset, gives "" rather than an exception.
			return "";
		}
	}

	/** Empty for no comments; otherwise the count as CommonUtils shows counts. */
	public static String formatCommentCount(String count) {
		// Null, blank or "0" (including " 0 " after trimming) gives ""; anything else goes to
		// getNumberFormat, so "12345" becomes "1.2万".
		if (CheckUtils.isEmptyStr(count) || "0".equals(count.trim())) {
			return "";
		}
		return CommonUtils.getNumberFormat(count);
	}
}
