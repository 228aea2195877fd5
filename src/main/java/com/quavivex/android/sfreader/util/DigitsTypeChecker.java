/*
 * Maps a string to a content type code: "1" when TextUtils.isDigitsOnly accepts it, otherwise "3".
 */
package com.quavivex.android.sfreader.util;

import android.text.TextUtils;

public final class DigitsTypeChecker {

	public static String checkDigitsType(String digits) {
		String content_type = "1";
        boolean digitsOnly = TextUtils.isDigitsOnly(digits);
        if (!digitsOnly) {
        	content_type = "3";
        }
        return content_type;
	}
	
}
