package org.norrivia.ut.android.utils;

public final class IntUtils {

	/**
	 * Four bytes, high byte first.
	 */
	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}
}
