/*
 * Click listener bound to one fixed position; on each click it performs an item click on the
 * holder's adapterView for that position and its adapter item id.
 */
package com.quavivex.android.widget;

import android.view.View;

final class GalleryItemClickHandler implements View.OnClickListener {
	
	final AdapterViewHolder holder;
	
	private final int position;

	GalleryItemClickHandler(AdapterViewHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		holder.adapterView.performItemClick(v, position,
				holder.adapter.getItemId(position));
	}

}
