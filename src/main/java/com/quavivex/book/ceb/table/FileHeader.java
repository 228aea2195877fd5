/*
 * Reads the file's fixed-size leading block. It keeps the content offset and copies the block's
 * last 32 bytes into a static signature array shared by all instances.
 */
package com.quavivex.book.ceb.table;

import com.quavivex.book.ceb.record.FileHeaderRecord;
import com.quavivex.book.ceb.record.Record;
import com.quavivex.book.ceb.util.Endian;

import java.io.DataInput;
import java.io.IOException;

/**
 * 文件头类
 */
public final class FileHeader extends RecordTable{

	private FileHeaderRecord headerRecord;

	public FileHeader() {
		this.headerRecord = new FileHeaderRecord(this);
	}

	public static int headerSize = 132;
	public static byte[] signature = new byte[32];

	private int contentOffset;

	@Override
	public final void putByIndex(Short index, Record record) {
		this.headerRecord = (FileHeaderRecord) record;
	}

	@Override
	public final void putByName(String name, Record record) {
	}

	/**
	 * 检查Signature中是否有非0字节
	 */
	public static boolean hasSignature() {
		// Returns true as soon as any byte is non-zero.
		boolean result = false;
		for (byte b : signature) {
			if (b != 0) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public final void read(DataInput dataInput) throws IOException {
		// The reads consume 40 + 4 + 56 + 32 = 132 bytes, matching headerSize, so the input ends
		// just past the header.
		dataInput.skipBytes(32 + 8);
		this.contentOffset = dataInput.readInt();
		this.contentOffset = Endian.convert(this.contentOffset);
		dataInput.skipBytes(28 + 28);
		dataInput.readFully(signature);
	}}
