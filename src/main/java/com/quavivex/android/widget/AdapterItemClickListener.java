/*
 * Routes item clicks from an AdapterView to ItemGroupView.handleItemClick, passing the parent,
 * clicked view, position and row id through unchanged.
 */
package com.quavivex.android.widget;

import android.view.View;
import android.widget.AdapterView;

final class AdapterItemClickListener implements AdapterView.OnItemClickListener {
	
	final ItemGroupView owner;
	
	AdapterItemClickListener(ItemGroupView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.handleItemClick(parent, view, position, id);
	}

}
