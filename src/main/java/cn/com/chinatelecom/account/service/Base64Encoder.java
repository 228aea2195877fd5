package cn.com.chinatelecom.account.service;

import com.quavivex.security.codec.Base64Codec;

final class Base64Encoder {

	static String encode(byte[] data) {
		return Base64Codec.encode(data);
	}

	/**
	 * Null when the text is not Base64.
	 */
	static byte[] decode(String text) {
		return Base64Codec.decode(text);
	}
}
