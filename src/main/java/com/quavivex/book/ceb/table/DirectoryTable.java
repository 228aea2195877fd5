/*
 * Reads a directory of entries from a DataInput and keeps each entry findable by index and by
 * name.
 */
package com.quavivex.book.ceb.table;

import com.quavivex.book.ceb.record.DirectoryEntry;
import com.quavivex.book.ceb.record.Record;
import com.quavivex.book.ceb.util.Endian;

import java.io.DataInput;
import java.util.Hashtable;

/**
 * 目录表类
 */
public final class DirectoryTable extends RecordTable{

	private short startIndex = 0;
	private short increment = 1;
	private short flags;

	private Hashtable<Short, DirectoryEntry> byIndex;
	private Hashtable<String, DirectoryEntry> byName;
	
	public DirectoryTable() {
		byIndex = new Hashtable<Short, DirectoryEntry>();
		byName = new Hashtable<String, DirectoryEntry>();
	}
	
	@Override
	public final void putByIndex(Short index, Record record) {
		DirectoryEntry entry = (DirectoryEntry) record;
		byIndex.put(index, entry);
	}

	@Override
	public final void putByName(String name, Record record) {
		DirectoryEntry entry = (DirectoryEntry) record;
		byName.put(name, entry);
	}

	@SuppressWarnings("all")
	public final void read(DataInput dataInput) throws Exception {
		// count and flags are each passed through Endian.convert before use. A count of zero or
		// less leaves both loops empty.
		short count = dataInput.readShort();
		count = Endian.convert(count);

		flags = dataInput.readShort();
		flags = Endian.convert(flags);

		//先读入DirectoryEntry
		short index=startIndex;
		for (int i = 0; i < count; i++) {
			DirectoryEntry entry = new DirectoryEntry(this, index);
			entry.readEntry(dataInput);
			// With startIndex 0 and increment 1, a count of 3 gives keys 0, 1 and 2 in both
			// passes.
			index+=this.increment;
		}
		
		//再读入Entry映射(名称)
		index=startIndex;
		for (int i = 0; i < count; i++) {
			DirectoryEntry entry = byIndex.get(index);
			entry.read(dataInput);
			index+=this.increment;
		}
	}
	
	/**
	 * 查找指定名称的文件入口记录
	 * @param name 文件名称
	 * @return 目录入口记录
	 */
	public final DirectoryEntry findByName(String name) {
		// Returns null for a name that was never stored.
		return byName.get(name);
	}

	public final void clear() {
		if (this.byIndex != null) {
			this.byIndex.clear();
		}
		if (this.byName != null) {
			this.byName.clear();
		}
	}
}
