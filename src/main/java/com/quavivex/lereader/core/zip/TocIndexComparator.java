/*
 * Orders table-of-contents items by ascending index; compare casts both arguments to TocItem, so
 * other types throw ClassCastException.
 */
package com.quavivex.lereader.core.zip;

import com.quavivex.lereader.core.format.TocItem;

import java.util.Comparator;

/**
 * 目录项比较器
 * 
 */
final class TocIndexComparator implements Comparator {

	private TocIndexComparator(BookParser parser) {
		this.parser = parser;
	}

	TocIndexComparator(BookParser parser, byte unused) {
		this(parser);
	}

	final BookParser parser;

	@Override
	public final int compare(Object pItemA, Object pItemB) {
		TocItem item1 = (TocItem) pItemA;
		TocItem item2 = (TocItem) pItemB;

		// The result is negative when the first index is smaller; for example, indexes 2 and 5
		// give -3.
		return item1.getIndex() - item2.getIndex();
	}

}
