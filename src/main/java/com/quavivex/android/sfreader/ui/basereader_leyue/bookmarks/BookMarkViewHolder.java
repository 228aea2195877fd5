/*
 * Caches a bookmark row's three text views so recycled rows skip lookups.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks;

import android.widget.TextView;

final class BookMarkViewHolder {
	public TextView nameView;
	public TextView timeView;
	public TextView chapterView;
}
