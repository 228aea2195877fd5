/*
 * Holds a catalog row's title, subtitle and flag views so CatalogAdapter.getView can reuse them
 * from the row tag instead of searching the layout again.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.widget.ImageView;
import android.widget.TextView;

final class CatalogViewHolder {
	final CatalogAdapter adapter;
	ImageView flagView;
	TextView subtitleView;
	TextView titleView;
	
	CatalogViewHolder(CatalogAdapter adapter) {
		this.adapter = adapter;
	}
}
