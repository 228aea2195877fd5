/*
 * Passes change and invalidation events on to the SpinnerDataAdapter, which reruns its own
 * notification and spinner refresh.
 */
package com.quavivex.android.widget;

import android.database.DataSetObserver;

final class SpinnerDataObserver extends DataSetObserver {
	final SpinnerDataAdapter owner;

	SpinnerDataObserver(SpinnerDataAdapter owner) {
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
