/*
 * Holds the title, subtitle and indicator views of one catalog row, so CatalogAdapter can refill a
 * reused row without looking them up again.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.widget.TextView;

final class CatalogViewHolder {

	private CatalogViewHolder(CatalogAdapter adapter) {
		this.adapter = adapter;
	}

	CatalogViewHolder(CatalogAdapter adapter, byte byte0) {
		this(adapter);
	}

	final CatalogAdapter adapter;

	TextView title;
	TextView subtitle;
	View indicator;
}
