/*
 * Relays data changes from the wrapped adapter to its PagerTabHostAdapter. The outer adapter
 * notifies its own observers first, then rebuilds every tab from the wrapped adapter.
 */
package com.quavivex.lereader.core.text.test;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver{
	
	final PagerTabHostAdapter owner;

	AdapterDataObserver(PagerTabHostAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onChanged() {
		owner.notifyDataSetChanged();
		owner.populateTabs(owner.wrappedAdapter);
	}
}
