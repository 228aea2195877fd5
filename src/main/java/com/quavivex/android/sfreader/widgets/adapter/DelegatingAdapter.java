package com.quavivex.android.sfreader.widgets.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter that shows the rows of another adapter, for lists whose rows another adapter of this
 * package already draws. Its own notifyDataSetChanged refreshes the list it is set on.
 */
class DelegatingAdapter extends BaseAdapter {
	private final BaseAdapter target;

	DelegatingAdapter(BaseAdapter target) {
		this.target = target;
	}

	@Override
	public int getCount() {
		return target.getCount();
	}

	@Override
	public Object getItem(int position) {
		return target.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return target.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return target.getView(position, convertView, parent);
	}
}
