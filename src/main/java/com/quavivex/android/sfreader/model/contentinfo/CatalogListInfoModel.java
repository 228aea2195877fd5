/*
 * Loads a book's chapter list by passing the first argument, as book id, to the
 * AuthorizeUrlProvider singleton.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.Chapter;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.api.AuthorizeUrlProvider;

import java.util.ArrayList;

/**
 * 图书目录Model
 */
public class CatalogListInfoModel extends BaseLoadNetDataModel<ArrayList<Chapter>> {

	@Override
	protected ArrayList<Chapter> onLoad(Object... object) {
		// With no arguments there is no book id, so the load returns null.
		if (object == null || object.length <= 0) {
			return null;
		}
		String bookId = (String) object[0];
		getContext();
		return AuthorizeUrlProvider.getInstance().getChapterList(bookId);
	}
}
