/*
 * Caches one style row's image view and selection-mark view, kept in the row's tag, and points
 * back to the owning adapter.
 */
package com.quavivex.lereader.core.text.test;

import android.widget.ImageView;

final class StyleViewHolder {
	final ReaderStyleAdapter owner;
	public ImageView contentView;
	public ImageView selectView;

	StyleViewHolder(final ReaderStyleAdapter owner) {
		this.owner = owner;
	}

}
