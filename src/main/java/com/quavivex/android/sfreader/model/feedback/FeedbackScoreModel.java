/*
 * Sends a user's score for a feedback item. param[0] is the suggest id and param[1] the score,
 * parsed to an Integer, and both are passed to ApiProcess4Leyue.scoreFeedback.
 */
package com.quavivex.android.sfreader.model.feedback;

import com.quavivex.android.reader.data.FeedbackScoreResultInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

/**
 * 反馈评分
 */
public class FeedbackScoreModel extends BaseLoadNetDataModel<FeedbackScoreResultInfo>{

	@Override
	protected FeedbackScoreResultInfo onLoad(Object... param) throws NewsException {
		FeedbackScoreResultInfo result = null;
		if(param != null){
			String suggestId = null;
			Integer userScore = null;
			if(param[0] != null){
				suggestId = param[0].toString();
			}
			// The score must be integer text, such as "5" or the Integer 5, while "4.5" throws
			// NumberFormatException. A null slot is sent as null.
			if(param[1] != null){
				userScore = Integer.parseInt(param[1].toString());
			}
			getContext();
			result = ApiProcess4Leyue.getInstance().scoreFeedback(suggestId, userScore);
		}
		return result;
	}
}
