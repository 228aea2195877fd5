/*
 * Holds chapter records keyed by their Short index and does not store names. clear empties the
 * index table and any per-chapter item tables.
 */
package com.quavivex.book.ceb.table;

import com.quavivex.book.ceb.record.ChapterRecord;
import com.quavivex.book.ceb.record.Record;

import java.util.Hashtable;

/**
 * 章节表记录类
 */
public final class ChapterTable extends RecordTable {

	private Hashtable<Short, ChapterRecord> chapters = new Hashtable<Short, ChapterRecord>();
	private Hashtable<Short, ItemTable> itemTablesByChapter;

	@Override
	public final void putByIndex(Short index, Record record) {
		ChapterRecord ci = (ChapterRecord) record;
		// A record that is not a ChapterRecord fails the cast with ClassCastException. A repeated
		// index replaces the earlier record.
		chapters.put(index, ci);
	}

	@Override
	public final void putByName(String name, Record record) {
	}
	
	/**
	 * 清除章节序列，等待GC回收内存
	 */
	public final void clear() {
		if (chapters != null) {
			chapters.clear();
		}
		
		if (itemTablesByChapter != null) {
			for (int i = 0; i < itemTablesByChapter.size(); i++) {
				ItemTable it = itemTablesByChapter.get(i);
				if (it != null) {
					it.clear();
				}
			}
			itemTablesByChapter.clear();
		}
	}
}
