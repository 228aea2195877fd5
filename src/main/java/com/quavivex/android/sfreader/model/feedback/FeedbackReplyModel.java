/*
 * Adds a reply to an existing feedback thread. onLoad maps six positional params (reply message
 * id, suggest id, file name, description, terminal info, local address) onto
 * ApiProcess4Leyue.addFeedbackReply and returns its result. A null params array returns null.
 */
package com.quavivex.android.sfreader.model.feedback;

import com.quavivex.android.reader.data.FeedbackAddReplyResultInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

/**
 * 添加反馈回复
 */
public class FeedbackReplyModel extends BaseLoadNetDataModel<FeedbackAddReplyResultInfo>{
	@Override
	protected FeedbackAddReplyResultInfo onLoad(Object... params)
			throws NewsException {
		FeedbackAddReplyResultInfo result = null;
		if(params != null){
			Integer replyMessageId = null;
			String suggestId = null;
			String fileName = null;
			String suggestDesc = null;
			String terminalInfo = null;
			String localAddr = null;
			// As in FeedbackAddModel, null or "_000000" means no reply message id, and other
			// values must parse as an int.
			if(params[0] != null && !params[0].toString().equals("_000000")){
				replyMessageId = Integer.parseInt(params[0].toString());
			}
			// Null slots pass through as null instead of failing on toString.
			if(params[1] != null){
				suggestId = params[1].toString(); 
			}
			if(params[2] != null){
				fileName = params[2].toString();
			}
			if(params[3] != null){
				suggestDesc = params[3].toString();
			}
			if(params[4] != null){
				terminalInfo = params[4].toString();
			}
			if(params[5] != null){
				localAddr = params[5].toString();
			}
			
			getContext();
			result = ApiProcess4Leyue.getInstance().addFeedbackReply(replyMessageId, suggestId, fileName, suggestDesc, terminalInfo, localAddr);
		}
		return result;
	}
}
