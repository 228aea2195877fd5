package org.norrivia.ut.android.utils;

public final class ObjectUtils {

	/**
	 * The object's text, or null for null.
	 */
	public static String toText(Object obj) {
		return obj == null ? null : obj.toString();
	}

	/**
	 * A Number's int value, or a decimal String parsed; 0 for anything else.
	 */
	public static int toInt(Object obj) {
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		if (obj instanceof String) {
			try {
				return Integer.parseInt(((String) obj).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}
}
