/*
 * Keeps item records by index and by name, and releases them all on clear.
 */
package com.quavivex.book.ceb.table;

import com.quavivex.book.ceb.record.ItemRecord;
import com.quavivex.book.ceb.record.Record;

import java.util.Hashtable;

/**
 * 节点表类
 */
public final class ItemTable extends RecordTable {
		
	private Hashtable<Short, ItemRecord> byIndex = new Hashtable<Short, ItemRecord>();
	private Hashtable<String, ItemRecord> byName = new Hashtable<String, ItemRecord>();
	
	@Override
	public final void putByIndex(Short index, Record record) {
		ItemRecord itemRecord = ((ItemRecord) record);
		// The index argument is ignored. A record carrying -1000 gets the next index; with two
		// records stored, it becomes 2. A record whose index is already present replaces the
		// earlier one.
		if (itemRecord.getIndex() == -1000) {
			itemRecord.setIndex((short) byIndex.size());
		}
		byIndex.put(itemRecord.getIndex(), itemRecord);		
	}

	@Override
	public final void putByName(String name, Record record) {
		ItemRecord itemRecord = ((ItemRecord) record);
		byName.put(name, itemRecord);		
	}
	
	/**
	 * 清除节点序列，等待GC回收内存
	 */
	public final void clear() {
		if (byIndex != null) {
			for (ItemRecord item : byIndex.values()) {
				if (item != null) {
					item.release();
				}
			}
			byIndex.clear();
		}
		
		if (byName != null) {
			// A record stored in both tables has release called once per table.
			for (ItemRecord item : byName.values()) {
				if (item != null) {
					item.release();
				}
			}
			byName.clear();
		}
	}

}
