/*
 * Fetches the replies for one feedback item by passing param[0], as text, to
 * ApiProcess4Leyue.getFeedbackReply. A null params array returns null without a request, while a
 * null param[0] sends a null id.
 */
package com.quavivex.android.sfreader.model.feedback;

import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

/**
 * 查询反馈回复
 */
public class FeedbackSelectModel extends BaseLoadNetDataModel<FeedbackSelectReplyInfo>{

	@Override
	protected FeedbackSelectReplyInfo onLoad(Object... param) throws NewsException {
		FeedbackSelectReplyInfo result = null;
		if(param != null){
			String suggestId = null;
			if(param[0] != null){
				suggestId = param[0].toString();
			}
			getContext();
			result = ApiProcess4Leyue.getInstance().getFeedbackReply(suggestId);
		}
		return result;
	}
}
