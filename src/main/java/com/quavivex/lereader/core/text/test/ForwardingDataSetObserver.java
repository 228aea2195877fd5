/*
 * Relays change and invalidation notices from the wrapped adapter to the
 * CheckedListAdapterWrapper, which then notifies its own observers, so views bound to the wrapper
 * refresh when the inner data changes.
 */
package com.quavivex.lereader.core.text.test;

import android.database.DataSetObserver;

final class ForwardingDataSetObserver extends DataSetObserver {
	final CheckedListAdapterWrapper adapter;

	ForwardingDataSetObserver(CheckedListAdapterWrapper adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onChanged() {
		super.onChanged();
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		this.adapter.notifyDataSetInvalidated();
	}
}
