package com.quavivex.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows every item of an adapter in a plain container of an AdapterView: the container gets one
 * view per item, rebuilt when the adapter's data change, and a click on an item view is an item
 * click of the AdapterView.
 */
final class AdapterViewHolder {

	final AdapterView<?> adapterView;
	ListAdapter adapter;
	private final ViewGroup container;
	private final AdapterDataObserver observer = new AdapterDataObserver(this, (byte) 0);

	AdapterViewHolder(AdapterView<?> adapterView, ViewGroup container) {
		this.adapterView = adapterView;
		this.container = container;
	}

	void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		notifyDataSetChanged();
	}

	/**
	 * Makes the item views again, reusing the old ones as convert views.
	 */
	void notifyDataSetChanged() {
		int oldCount = container.getChildCount();
		int count = adapter != null ? adapter.getCount() : 0;
		View[] old = new View[oldCount];
		for (int i = 0; i < oldCount; i++) {
			old[i] = container.getChildAt(i);
		}
		container.removeAllViews();
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, i < oldCount ? old[i] : null, container);
			if (view == null) {
				continue;
			}
			view.setOnClickListener(new GalleryItemClickListener(this, i));
			container.addView(view);
		}
	}

	/**
	 * The data are gone: no item views are left.
	 */
	void notifyDataSetInvalidated() {
		container.removeAllViews();
	}

	View getItemView(int position) {
		return position >= 0 && position < container.getChildCount() ? container.getChildAt(position) : null;
	}
}
