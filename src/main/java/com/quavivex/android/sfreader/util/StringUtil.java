/*
 * Treats null, an empty string and the text "null" in any letter case as missing values.
 */
package com.quavivex.android.sfreader.util;

import android.text.TextUtils;

public final class StringUtil {
	public static boolean isNullOrEmpty(String str) {
		return TextUtils.isEmpty(str) || str.compareToIgnoreCase("null") == 0;
	}
}
