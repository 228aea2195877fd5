/*
 * Forwards data-set change and invalidation events from an observed adapter to its
 * AdapterViewHolder owner, each after the base DataSetObserver handling runs.
 */
package com.quavivex.android.widget;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
	
	final AdapterViewHolder owner;

	private AdapterDataObserver(AdapterViewHolder owner) {
		this.owner = owner;
	}

	AdapterDataObserver(AdapterViewHolder owner, byte unused) {
		this(owner);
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
