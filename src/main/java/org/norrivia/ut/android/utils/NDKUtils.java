package org.norrivia.ut.android.utils;

import java.util.zip.Deflater;

public final class NDKUtils {

	/**
	 * zlib compression of data[offset, offset + length). A level outside 0-9 means the best
	 * compression.
	 */
	public static byte[] Compress(byte[] data, int offset, int length, int level) {
		if (level < Deflater.NO_COMPRESSION || level > Deflater.BEST_COMPRESSION) {
			level = Deflater.BEST_COMPRESSION;
		}
		return CompressUtils.deflate(data, offset, length, level);
	}
}
