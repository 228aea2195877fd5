/*
 * Loads the feedback list through ApiProcess4Leyue from positional params. param[0] is a reply
 * message id or the marker "_000000", param[1] is an account id used only with that marker, and
 * param[2] is the paging cursor.
 */
package com.quavivex.android.sfreader.model.feedback;

import com.quavivex.android.reader.data.FeedBackInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

import java.util.ArrayList;

/**
 * 获取反馈列表
 */
public class FeedBackGetListInfoModel extends BaseLoadNetDataModel<ArrayList<FeedBackInfo>>{
	@Override
	protected ArrayList<FeedBackInfo> onLoad(Object... param) throws NewsException {
		ArrayList<FeedBackInfo> result = null;
		// A null params array skips the request and returns null.
		if(param != null){
			Integer replyMessageId = null;
			String eAcctId = null;
			// Exactly one of replyMessageId and eAcctId gets set. A non-marker param[0] must parse
			// as an int, or NumberFormatException is thrown.
			if(!param[0].toString().equals("_000000")){
				replyMessageId = Integer.parseInt(param[0].toString());
			}else{
				eAcctId = param[1].toString();
			}
			String nextCursor = param[2].toString();
			getContext();
			result = ApiProcess4Leyue.getInstance().getFeedbackList(replyMessageId, eAcctId, 0, 1, nextCursor);
		}
		return result;
	}
}
