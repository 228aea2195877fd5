/*
 * Wraps a ListAdapter for a CheckedGridView, passing every query through unchanged and setting
 * check state on the views it returns. BaseAdapter keeps the observers registered on the wrapper.
 * A single ForwardingDataSetObserver on the wrapped adapter relays its changes to them.
 */
package com.quavivex.lereader.core.text.test;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListAdapter;

public final class CheckedListAdapterWrapper extends BaseAdapter {
	final CheckedGridView gridView;

	private ListAdapter wrapped;
	private ForwardingDataSetObserver observer;
	private int outsideObserverCount;

	public CheckedListAdapterWrapper(CheckedGridView gridView, ListAdapter toWrap) {
		this.gridView = gridView;
		this.wrapped = toWrap;
		this.observer = new ForwardingDataSetObserver(this);

	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = this.wrapped.getView(position, convertView, parent);
		// Check state is applied only when the grid has a non-zero choice mode and a checkedItems
		// set, and the row view is Checkable; otherwise the view is returned as the wrapped
		// adapter built it.
		if ((this.gridView.choiceMode != 0) && (this.gridView.checkedItems != null)
				&& ((view instanceof Checkable))) {
			((Checkable) view).setChecked(this.gridView.checkedItems.get(position));
		}
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		// The forwarder is attached to the wrapped adapter on the first outside registration only.
		// Example: when two lists register, the count goes from 0 to 2 and the wrapped adapter
		// sees one observer.
		if (this.outsideObserverCount++ == 0) {
			this.wrapped.registerDataSetObserver(this.observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		// The forwarder is detached only when the last outside observer leaves and the count
		// returns to 0.
		if (--this.outsideObserverCount == 0) {
			this.wrapped.unregisterDataSetObserver(this.observer);
		}
	}
}
