/*
 * Fetches the details of one book comment. The first argument's toString is the comment id passed
 * to getBookCommentDetail, and a null args array returns null without a request.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.BookCommentDetail;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

public class BookCommentDetailModel extends BaseLoadNetDataModel<BookCommentDetail> {

	@Override
	protected BookCommentDetail onLoad(Object... args) throws NewsException {
		if (args == null) {
			return null;
		}
		String commentId = args[0].toString();
		return ApiProcess4Leyue.getInstance().getBookCommentDetail(commentId);
	}

}
