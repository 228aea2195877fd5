/*
 * zlib compression of a whole byte array or a slice of one, drained in 1 KiB chunks.
 */
package org.norrivia.ut.android.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public final class CompressUtils {

	/**
	 * zlib (deflate) compression at the default level.
	 */
	public static byte[] compress(byte[] data) {
		return deflate(data, 0, data.length, Deflater.DEFAULT_COMPRESSION);
	}

	static byte[] deflate(byte[] data, int offset, int length, int level) {
		Deflater deflater = new Deflater(level);
		try {
			deflater.setInput(data, offset, length);
			deflater.finish();
			// Sized at half the input plus 16 bytes as a guess; the stream grows when the output
			// is larger.
			ByteArrayOutputStream out = new ByteArrayOutputStream(length / 2 + 16);
			byte[] chunk = new byte[1024];
			while (!deflater.finished()) {
				int n = deflater.deflate(chunk);
				out.write(chunk, 0, n);
			}
			return out.toByteArray();
		} finally {
			// Frees the deflater's native memory even when deflation throws.
			deflater.end();
		}
	}
}
