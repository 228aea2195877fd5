/*
 * Passes change and invalidation events from the wrapped adapter on to the CheckableListAdapter,
 * so the list watching the wrapper refreshes.
 */
package com.quavivex.android.widget;

import android.database.DataSetObserver;

final class CheckableAdapterObserver extends DataSetObserver {

	final CheckableListAdapter owner;

	CheckableAdapterObserver(CheckableListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onChanged() {
		super.onChanged();
		owner.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		super.onInvalidated();
		owner.notifyDataSetInvalidated();
	}
}
