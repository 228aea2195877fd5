/*
 * Null-tolerant wrappers around Base64Encoder: a string is encoded from its bytes, a byte array
 * directly, and Base64 text is decoded to bytes; null in gives null out.
 */
package cn.com.chinatelecom.account.service;

public class Base64Encrypt {

	public static String getBASE64(String s) {
		if (s == null) {
			return null;
		} else {
			// getBytes uses the platform default charset to turn the text into bytes.
			return Base64Encoder.encode(s.getBytes());
		}

	}

	public static String getBASE64_byte(byte[] b) {
		if (b == null) {
			return null;
		} else {
			return Base64Encoder.encode(b);
		}
	}

	public static byte[] getByteArrFromBase64(String s) {
		if (s == null) {
			return null;
		}
		return Base64Encoder.decode(s);
	}
}
