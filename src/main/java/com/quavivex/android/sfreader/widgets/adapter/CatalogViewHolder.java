/*
 * Caches a catalog row's icon and check views; the byte argument is ignored.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.widget.ImageView;

final class CatalogViewHolder {
	public ImageView iconView;
	public ImageView checkView;
	final CatalogAdapter adapter;
	private CatalogViewHolder(CatalogAdapter a){
		adapter=a;
	}
	
	CatalogViewHolder(CatalogAdapter a, byte unused){
		this(a);
	}
}
