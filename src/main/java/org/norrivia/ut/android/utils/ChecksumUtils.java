package org.norrivia.ut.android.utils;

import java.util.zip.CRC32;

public final class ChecksumUtils {

	/**
	 * CRC-32 of the data as four bytes, high byte first.
	 */
	public static byte[] checksum(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return IntUtils.toBytes((int) crc.getValue());
	}
}
