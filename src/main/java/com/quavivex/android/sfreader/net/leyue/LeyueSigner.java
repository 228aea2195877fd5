/*
 * Builds an MD5 signature: null values are skipped, the key is appended after all the values, and
 * the digest is written out as lowercase hex.
 */
package com.quavivex.android.sfreader.net.leyue;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 乐阅接口签名：按顺序拼接各值，再接上签名密钥，取MD5的小写十六进制串
 */
public final class LeyueSigner {

	private LeyueSigner() {
	}

	public static String sign(String key, String... values) {
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			// Null values add nothing, so sign(k, "a", null, "b") hashes the same string as
			// sign(k, "a", "b").
			if (value != null) {
				sb.append(value);
			}
		}
		sb.append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first; masking with 0xf drops the
				// sign bits, so byte -1 yields ff and the 16-byte digest always becomes 32
				// characters.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
