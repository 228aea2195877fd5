package com.quavivex.android.util;

import com.quavivex.security.codec.Base64Codec;

/**
 * 摘要的文本形式
 */
public final class DigestUtils {

	private DigestUtils() {
	}

	/**
	 * The digest bytes as Base64 text, null for null.
	 */
	public static String encode(byte[] digest) {
		return Base64Codec.encode(digest);
	}
}
