package com.quavivex.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;

/**
 * Wraps the adapter of a CheckedGridView: a Checkable item view shows whether its position is
 * checked in the grid.
 */
final class CheckedGridAdapter extends ListAdapterDelegate {

	final CheckedGridView gridView;

	CheckedGridAdapter(CheckedGridView gridView, ListAdapter internal) {
		super(internal);
		this.gridView = gridView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (gridView.choiceMode != CheckedGridView.CHOICE_MODE_NONE && gridView.checkedPositions != null
				&& view instanceof Checkable) {
			((Checkable) view).setChecked(gridView.checkedPositions.get(position, false));
		}
		return view;
	}
}
