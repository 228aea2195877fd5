package com.quavivex.android.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * An adapter that hands every call to an inner ListAdapter. A change or invalidation of the
 * inner adapter is passed on through this adapter's own notifyDataSetChanged and
 * notifyDataSetInvalidated, which subclasses can override to react to it.
 */
public class ListAdapterDelegate extends BaseAdapter {

	private final ListAdapter internal;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	/** Observers registered with this adapter; the inner adapter is observed while there are any. */
	private int observerCount;

	public ListAdapterDelegate(ListAdapter internal) {
		this.internal = internal;
	}

	public final ListAdapter getInternalAdapter() {
		return internal;
	}

	@Override
	public int getCount() {
		return internal.getCount();
	}

	@Override
	public Object getItem(int position) {
		return internal.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return internal.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return internal.getView(position, convertView, parent);
	}

	@Override
	public boolean hasStableIds() {
		return internal.hasStableIds();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return internal.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return internal.isEnabled(position);
	}

	@Override
	public int getItemViewType(int position) {
		return internal.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return internal.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return internal.isEmpty();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver dataSetObserver) {
		super.registerDataSetObserver(dataSetObserver);
		if (observerCount++ == 0) {
			internal.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		super.unregisterDataSetObserver(dataSetObserver);
		if (observerCount > 0 && --observerCount == 0) {
			internal.unregisterDataSetObserver(observer);
		}
	}
}
