package com.quavivex.android.util;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * 书籍内容的解密：AES（ECB，PKCS5填充），密钥为密钥文本的UTF-8字节，不足16字节补0，超出截断
 */
public final class CipherUtil {

	private CipherUtil() {
	}

	private static Cipher newDecryptCipher(String key) throws GeneralSecurityException {
		byte[] keyBytes = new byte[16];
		try {
			byte[] text = key.getBytes("UTF-8");
			System.arraycopy(text, 0, keyBytes, 0, Math.min(text.length, keyBytes.length));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
		return cipher;
	}

	/**
	 * The decrypted data, null for null data or when data was not encrypted with key.
	 */
	public static byte[] decrypt(byte[] data, String key) {
		if (data == null) {
			return null;
		}
		try {
			return newDecryptCipher(key).doFinal(data);
		} catch (GeneralSecurityException e) {
			Logger2.logException("CipherUtil", e);
			return null;
		}
	}

	/**
	 * A stream that decrypts in while it is read; closing it closes in. Null for a null stream or
	 * a key the cipher refuses.
	 */
	public static InputStream decrypt(InputStream in, String key) {
		if (in == null) {
			return null;
		}
		try {
			return new CipherInputStream(in, newDecryptCipher(key));
		} catch (GeneralSecurityException e) {
			Logger2.logException("CipherUtil", e);
			return null;
		}
	}
}
