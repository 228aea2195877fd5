package org.norrivia.ut.android.utils;

public final class ShortUtils {

	/**
	 * Two bytes, high byte first.
	 */
	public static byte[] toBytes(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}
}
