/*
 * Holds one batch taken from RecordCache: the store keys the records came from and their
 * concatenated payload, which getData returns behind a 4-byte checksum header.
 */
package org.norrivia.ut.cache;

import java.util.ArrayList;

import org.norrivia.ut.android.utils.ChecksumUtils;
import org.norrivia.ut.android.utils.CompressUtils;

public final class CacheBatch {
	private ArrayList<String> keys = null;
	private byte[] data = null;
 final RecordCache owner ;

	public CacheBatch(RecordCache cache) {
	      this.owner = cache;
	      keys = null;
		data = null;
	}
	
	public final ArrayList<String> getKeys() {
		return keys;
	}
	
	public final void setKeys(ArrayList<String> keys) {
		this.keys = keys;
	}
	
	/* 4 字节校验头 + 原始数据 */
	public final byte[] getData() {
		// Null or empty data gives null. Otherwise the header is the first 4 bytes of the checksum
		// of the compressed data, followed by the raw data, so 10 data bytes give 14.
		byte[] retval = null;
		if (data != null && data.length > 0) {
			retval = new byte[4 + data.length];
			// arraycopy throws unless the checksum holds at least 4 bytes.
			System.arraycopy(ChecksumUtils.checksum(CompressUtils.compress(data)), 0, retval, 0, 4);	
			System.arraycopy(data, 0, retval, 4, data.length);
		}
		return retval;
	}
	
	public final void setData(byte[] data) {
		this.data = data;
	}
}
