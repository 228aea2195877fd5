package org.android.agoo.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.quavivex.android.util.CipherUtil;
import com.quavivex.security.codec.Base64Codec;

/**
 * AES (ECB, PKCS5 padding) of short texts, Base64 outside; the key is the UTF-8 bytes of the key
 * text, padded with 0 or cut to 16 bytes, as CipherUtil does.
 */
public final class SecurityUtil {

	/**
	 * Null when the text cannot be encrypted.
	 */
	public static String encrypt(String key, String text) {
		try {
			byte[] keyBytes = new byte[16];
			byte[] keyText = key.getBytes("UTF-8");
			System.arraycopy(keyText, 0, keyBytes, 0, Math.min(keyText.length, keyBytes.length));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			return Base64Codec.encode(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null when the text was not made by encrypt with this key.
	 */
	public static String decrypt(String key, String encrypted) {
		byte[] data = Base64Codec.decode(encrypted);
		byte[] plain = data == null ? null : CipherUtil.decrypt(data, key);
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
