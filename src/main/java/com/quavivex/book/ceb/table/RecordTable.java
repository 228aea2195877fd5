package com.quavivex.book.ceb.table;

import com.quavivex.book.ceb.record.Record;

/**
 * 表记录模型类
 */
public abstract class RecordTable<T extends Record> {

	/**
	 * Package-private, so only tables in this package can subclass it.
	 */
	RecordTable() {
	}
	
	/**
	 * 按索引存入表记录对象
	 * @param index short 索引值
	 * @param record Record 记录对象
	 */
	public abstract void putByIndex(Short index, T record);
	
	/**
	 * 按名称存入表记录对象
	 * @param name String 记录名称key
	 * @param record Record 记录对象
	 */
	public abstract void putByName(String name, T record);

}
