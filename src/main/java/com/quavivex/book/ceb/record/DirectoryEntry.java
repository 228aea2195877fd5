package com.quavivex.book.ceb.record;

import com.quavivex.book.ceb.table.RecordTable;
import com.quavivex.book.ceb.util.Endian;

import java.io.DataInput;
import java.io.IOException;

/**
 * 目录入口记录：固定部分为数据偏移、数据长度和名称长度，名称在所有固定部分之后
 */
public final class DirectoryEntry extends Record {

	private final short index;
	private short nameLength;
	private String name;

	public DirectoryEntry(RecordTable table, short index) {
		super(table);
		this.index = index;
	}

	/**
	 * 读入固定部分，并按索引登记到所属的表
	 */
	@SuppressWarnings("unchecked")
	public final void readEntry(DataInput dataInput) throws IOException {
		offset = Endian.convert(dataInput.readInt());
		length = Endian.convert(dataInput.readInt());
		nameLength = Endian.convert(dataInput.readShort());
		table.putByIndex(index, this);
	}

	/**
	 * 读入名称，并按名称登记到所属的表
	 */
	@SuppressWarnings("unchecked")
	public final void read(DataInput dataInput) throws IOException {
		byte[] bytes = new byte[nameLength];
		dataInput.readFully(bytes);
		name = new String(bytes, "UTF-8");
		table.putByName(name, this);
	}
}
