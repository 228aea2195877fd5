package com.quavivex.android.util;

import com.quavivex.security.codec.Base64Codec;

import java.io.UnsupportedEncodingException;

/**
 * 书籍解密密钥与其保存形式（Base64文本）之间的转换
 */
public final class KeyCodec {

	private KeyCodec() {
	}

	/**
	 * The key as it is stored; null for null.
	 */
	public static String encode(String key) {
		if (key == null) {
			return null;
		}
		try {
			return Base64Codec.encode(key.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The key from its stored form; null for null or for text that is not Base64.
	 */
	public static String decode(String stored) {
		if (stored == null) {
			return null;
		}
		try {
			byte[] data = Base64Codec.decode(stored);
			return data == null ? null : new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
