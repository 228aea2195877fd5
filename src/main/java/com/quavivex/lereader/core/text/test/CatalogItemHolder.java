/*
 * Caches a catalog row's index and title views, kept in that row's view tag.
 */
package com.quavivex.lereader.core.text.test;

import android.widget.TextView;

final class CatalogItemHolder {
	final CatalogListAdapter owner;
	CatalogItemHolder(CatalogListAdapter owner) {
		this.owner = owner;
	}
	public TextView indexView;
	public TextView titleView;
}
