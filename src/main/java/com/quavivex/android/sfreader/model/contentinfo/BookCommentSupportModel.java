/*
 * Sends a support request for one book comment: onLoad parses the comment id from the first
 * argument as an int and returns the SupportCommentInfo from the Leyue API singleton.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.SupportCommentInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

/**
 * 点赞图书评论的Model
 */
public class BookCommentSupportModel extends BaseLoadNetDataModel<SupportCommentInfo> {

	@Override
	protected SupportCommentInfo onLoad(Object... object) throws NewsException {
		// 图书评论ID
		int commentId = Integer.parseInt(object[0].toString());
		getContext();
		return ApiProcess4Leyue.getInstance().getSupportComment(commentId);
	}
}
