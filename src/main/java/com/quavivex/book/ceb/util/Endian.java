package com.quavivex.book.ceb.util;

/**
 * 字节序转换：ceb文件按小端存放数值，DataInput按大端读取，读出后需要翻转字节顺序
 */
public final class Endian {

	private Endian() {
	}

	/**
	 * 翻转short的字节顺序，例如0x0102变为0x0201
	 */
	public static short convert(short value) {
		return Short.reverseBytes(value);
	}

	/**
	 * 翻转int的字节顺序，例如0x01020304变为0x04030201
	 */
	public static int convert(int value) {
		return Integer.reverseBytes(value);
	}
}
