package com.quavivex.lereader.core.crypto;

import java.io.InputStream;

/**
 * Decryption of book content for the reading engine; the same as
 * {@link com.quavivex.android.util.CipherUtil}, which does the work.
 */
public final class CipherUtil {

	private CipherUtil() {
	}

	public static byte[] decrypt(byte[] data, String key) {
		return com.quavivex.android.util.CipherUtil.decrypt(data, key);
	}

	public static InputStream decrypt(InputStream in, String key) {
		return com.quavivex.android.util.CipherUtil.decrypt(in, key);
	}
}
