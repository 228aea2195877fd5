package com.quavivex.book.ceb.record;

import com.quavivex.book.ceb.table.RecordTable;

/**
 * 节点记录
 */
public final class ItemRecord extends Record {

	/**
	 * -1000表示还没有分配索引
	 */
	private short index = -1000;

	public ItemRecord(RecordTable table) {
		super(table);
	}

	public final short getIndex() {
		return index;
	}

	public final void setIndex(short index) {
		this.index = index;
	}

	/**
	 * 释放读入的数据
	 */
	public final void release() {
		data = null;
	}
}
