package com.quavivex.android.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 价格格式：服务器以分为单位给出价格，界面以元显示，保留两位小数
 */
public final class PriceFormatter {

	private PriceFormatter() {
	}

	/**
	 * Cents as yuan with two decimals: 150 gives "1.50", -5 gives "-0.05".
	 */
	public static String centsToYuan(int cents) {
		long abs = Math.abs((long) cents);
		return String.format(Locale.US, "%s%d.%02d", cents < 0 ? "-" : "", abs / 100, abs % 100);
	}

	/**
	 * A price in cents, as text, in yuan ("150" gives "1.50"). Text that is not a whole number,
	 * such as a price already in yuan, comes back as it is, null as "".
	 */
	public static String parseToPriceString(String cents) {
		if (TextUtils.isEmpty(cents)) {
			return "";
		}
		String text = cents.trim();
		try {
			return centsToYuan(Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return text;
		}
	}
}
