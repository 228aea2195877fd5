/*
 * Wraps a ListAdapter in ListAdapterDelegate so that each notifyDataSetChanged call, after the
 * delegate's own handling, also notifies the ItemGroupView owner through onAdapterChanged.
 */
package com.quavivex.android.widget;

import android.widget.ListAdapter;

public final class AdapterWrapper extends ListAdapterDelegate {

	final ItemGroupView owner;

	public AdapterWrapper(ItemGroupView owner, ListAdapter internal) {
		super(internal);
		this.owner = owner;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		owner.onAdapterChanged();
	}

}
