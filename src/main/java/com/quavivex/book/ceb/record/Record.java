package com.quavivex.book.ceb.record;

import com.quavivex.book.ceb.table.RecordTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 表记录模型类：记录属于一个表，指向文件中的一段数据
 */
public abstract class Record {

	/**
	 * 记录所属的表
	 */
	protected final RecordTable table;
	/**
	 * 数据的偏移量，从文件头之后算起
	 */
	protected int offset;
	/**
	 * 数据的长度
	 */
	protected int length;
	/**
	 * 读入的数据，read之前为null
	 */
	protected byte[] data;

	protected Record(RecordTable table) {
		this.table = table;
	}

	public final int getOffset() {
		return offset;
	}

	/**
	 * 从文件的当前位置读入记录的数据，调用者需先定位到数据开始处
	 */
	public final void read(RandomAccessFile file) throws IOException {
		data = new byte[length];
		file.readFully(data);
	}

	/**
	 * @return 读入数据的输入流，还没有读入时为null
	 */
	public final InputStream getStream() {
		if (data == null) {
			return null;
		}
		return new ByteArrayInputStream(data);
	}
}
