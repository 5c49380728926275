/*
 * Null-safe emptiness tests, each with a negated twin: a whitespace-only string counts as empty,
 * and so does a null collection.
 */
package com.dorbetor.pdframework.util;

import java.util.Collection;

public class CheckUtils {

	public static boolean isEmptyStr(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNoEmptyStr(String str) {
		return !isEmptyStr(str);
	}

	public static boolean isEmptyList(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNoEmptyList(Collection<?> list) {
		return !isEmptyList(list);
	}
}
