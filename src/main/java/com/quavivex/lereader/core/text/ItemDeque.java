package com.quavivex.lereader.core.text;

import java.util.ArrayList;

/**
 * An indexed list that can also be used as a queue from both ends. pollFirst and peekFirst return
 * null on an empty list instead of throwing.
 */
public final class ItemDeque<T> extends ArrayList<T> {

	public ItemDeque() {
		super();
	}

	public final void addFirst(T item) {
		add(0, item);
	}

	public final void addLast(T item) {
		add(item);
	}

	public final T peekFirst() {
		return isEmpty() ? null : get(0);
	}

	public final T pollFirst() {
		return isEmpty() ? null : remove(0);
	}
}
