package org.norrivia.ut.android.utils;

public final class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * The object's text, or null for null.
	 */
	public static String toText(Object obj) {
		return ObjectUtils.toText(obj);
	}
}
