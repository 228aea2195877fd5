package com.quavivex.book.ceb.record;

import com.quavivex.book.ceb.table.RecordTable;

/**
 * 章节记录
 */
public final class ChapterRecord extends Record {

	public ChapterRecord(RecordTable table) {
		super(table);
	}
}
