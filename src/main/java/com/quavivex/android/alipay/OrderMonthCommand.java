/*
 * Static Base64 decode helper; Android's decoder throws IllegalArgumentException on malformed
 * input.
 */
package com.quavivex.android.alipay;

import android.util.Base64;

/**
 * Base64编解码
 */
public final class OrderMonthCommand {

	private OrderMonthCommand() {
	}

	/**
	 * 解码Base64文本，忽略其中的换行；null返回null
	 */
	public static byte[] decode(String text) {
		if (text == null) {
			return null;
		}
		return Base64.decode(text, Base64.DEFAULT);
	}
}
