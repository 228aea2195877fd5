/*
 * Hashes bytes with MD5 and writes the 16-byte digest as 32 lowercase hex characters.
 */
package im.yixin.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * MD5 of the bytes as 32 lowercase hex digits.
	 */
	public static String digest(byte[] data) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
			char[] out = new char[md5.length * 2];
			for (int i = 0; i < md5.length; i++) {
				// The mask removes sign bits: byte 0xAB (-85) >> 4 is -6, masked to 10, 'a'; the
				// low half is 11, 'b'.
				out[i * 2] = HEX[(md5[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[md5[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must supply MD5, so this is not expected.
			throw new IllegalStateException(e);
		}
	}
}
