/*
 * Little-endian helpers for the UMD reader: integer decoding, byte reversal and in-place UTF-16
 * byte-pair swapping.
 */
package com.quavivex.book.umd;

import java.math.BigInteger;

public final class ByteUtils {

	/**
	 * The bytes are reversed so BigInteger reads them as little-endian: {0x01, 0, 0, 0} gives 1.
	 */
	public final static int bytesToInt(byte[] bs) {
		byte[] set = reverseBytes(bs);
		return new BigInteger(set).intValue();
	}

	public final static byte[] reverseBytes(byte[] bs) {
		int len = bs.length;
		byte[] set = new byte[len];
		for (int i = 0; i < len; i++) {
			set[len - i - 1] = bs[i];
		}
		return set;
	}

	public final static byte[] swapByteOrder(byte[] bs) {
		int len = bs.length;
		for (int i = 0; i < len; i +=2 ) {
			byte temp = bs[i];
			bs[i] = bs[i + 1];
			bs[i + 1] = temp;
		}
		return bs;
	}
}
