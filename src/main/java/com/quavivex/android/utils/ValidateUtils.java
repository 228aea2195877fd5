/*
 * Gives the utils package a phone-number check by delegating to PhoneUtils, so both accept exactly
 * the same strings.
 */
package com.quavivex.android.utils;

import com.quavivex.android.util.PhoneUtils;

/**
 * 输入校验
 */
public final class ValidateUtils {

	private ValidateUtils() {
	}

	/**
	 * Same check as PhoneUtils.isPhoneNumber.
	 */
	public static boolean isPhoneNumber(String text) {
		return PhoneUtils.isPhoneNumber(text);
	}
}
