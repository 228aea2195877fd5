/*
 * Holds the content URI of a bookmarks provider, with the _id and _count column names inherited
 * from BaseColumns.
 */
package com.quavivex.android.sfreader.dao;

import android.net.Uri;
import android.provider.BaseColumns;

public final class BookmarkColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.quavivex.android.AIReader.provider.BookmarkProvider/bookmarks");
}
