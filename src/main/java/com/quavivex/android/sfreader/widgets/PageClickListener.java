/*
 * Click listener that the adapter observer attaches to each item view of a Workspace page. It
 * keeps that item's adapter position, looks up the item's id on a click, and asks the workspace to
 * play its click sound.
 */
package com.quavivex.android.sfreader.widgets;

import android.view.View;
import android.widget.BaseAdapter;

final class PageClickListener implements android.view.View.OnClickListener {

	PageClickListener(Workspace owner, int itemPosition, BaseAdapter itemAdapter) {
		workspace = owner;
		position = itemPosition;
		adapter = itemAdapter;
	}

	@Override
	public final void onClick(View view) {
		adapter.getItemId(position);
		workspace.playClickSound();
	}

	final Workspace workspace;
	private final int position;
	private final BaseAdapter adapter;
}
