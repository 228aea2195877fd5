package com.quavivex.android.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号码
 */
public final class PhoneUtils {

	/** 中国大陆手机号码：1开头的11位数字 */
	private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

	private PhoneUtils() {
	}

	/**
	 * Whether text is a mainland China mobile number: 11 digits starting with 13 to 19.
	 */
	public static boolean isPhoneNumber(String text) {
		return !TextUtils.isEmpty(text) && PHONE_NUMBER.matcher(text).matches();
	}
}
