/*
 * Drains an input stream into a byte array for callers that need the content whole.
 */
package com.quavivex.lereader.core.format.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具类
 */
public final class StreamUtils {

	private StreamUtils() {
	}

	/**
	 * 读完输入流，返回读到的全部字节；流不会被关闭
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		// The loop stops only at -1, so an empty stream gives an empty array.
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
