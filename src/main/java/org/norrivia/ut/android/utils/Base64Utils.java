package org.norrivia.ut.android.utils;

import com.quavivex.security.codec.Base64Codec;

public final class Base64Utils {

	public static String encode(byte[] data) {
		return Base64Codec.encode(data);
	}

	/**
	 * The bytes are Base64 text; null when it is not valid Base64.
	 */
	public static byte[] decode(byte[] data) {
		return Base64Codec.decode(new String(data));
	}
}
