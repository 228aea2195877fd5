/*
 * Fetches a book's hot comments. The first argument is the book id. An optional second argument,
 * parsed as an int, sets how many are fetched and defaults to 30. A null args array returns null.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.BookCommentInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

import java.util.ArrayList;

public class BookCommentHotModel extends BaseLoadNetDataModel<ArrayList<BookCommentInfo>> {

	@Override
	protected ArrayList<BookCommentInfo> onLoad(Object... args) throws NewsException {
		if (args == null) {
			return null;
		}
		String bookId = args[0].toString();
		int count = 30;
		if(args.length >= 2){
			count = Integer.parseInt(args[1].toString());
		}
		return ApiProcess4Leyue.getInstance().getHotComments(bookId,count);
	}

}
