package com.quavivex.android.util;

import com.quavivex.security.codec.Base64Codec;

import java.io.UnsupportedEncodingException;

/**
 * 摘要与解密：hash为MD5的十六进制小写文本，解密同CipherUtil
 */
public final class CryptoUtils {

	/** 应用内置资源中加密文本的密钥 */
	private static final String BUILT_IN_KEY = "SECRET_KEY_PLACEHOLDER";

	private CryptoUtils() {
	}

	/**
	 * The MD5 of the UTF-8 text as 32 lower-case hex digits.
	 */
	public static String hash(String text) {
		byte[] digest;
		try {
			digest = CodecUtils.digest(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	/**
	 * hash of text followed by salt.
	 */
	public static String hash(String text, String salt) {
		return hash(text + salt);
	}

	/**
	 * Decrypts data with password, as CipherUtil does; null when it cannot.
	 */
	public static byte[] decrypt(byte[] data, String password) {
		return CipherUtil.decrypt(data, password);
	}

	/**
	 * Decrypts Base64 text encrypted with the key built into the app, giving UTF-8 text; null for
	 * null or for text that does not decrypt.
	 */
	public static String decrypt(String base64Text) {
		byte[] plain = decrypt(Base64Codec.decode(base64Text), BUILT_IN_KEY);
		if (plain == null) {
			return null;
		}
		try {
			return new String(plain, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
