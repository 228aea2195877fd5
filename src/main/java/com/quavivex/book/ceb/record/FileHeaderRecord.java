package com.quavivex.book.ceb.record;

import com.quavivex.book.ceb.table.RecordTable;

/**
 * 文件头记录
 */
public final class FileHeaderRecord extends Record {

	public FileHeaderRecord(RecordTable table) {
		super(table);
	}
}
