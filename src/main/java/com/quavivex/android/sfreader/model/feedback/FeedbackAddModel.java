/*
 * Submits a new feedback entry. onLoad turns each of ten positional params into a string, or
 * param[0] into an Integer reply message id. It passes them in the same order to
 * ApiProcess4Leyue.addFeedback and returns that result.
 */
package com.quavivex.android.sfreader.model.feedback;

import com.quavivex.android.reader.data.FeedbackAddResultInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

/**
 * 添加反馈信息
 */
public class FeedbackAddModel extends BaseLoadNetDataModel<FeedbackAddResultInfo>{
	@Override
	protected FeedbackAddResultInfo onLoad(Object... params)
			throws NewsException {
		FeedbackAddResultInfo result = null;
		// params must hold at least ten entries, indexed 0 to 9, or indexing throws
		// ArrayIndexOutOfBoundsException. A null array returns null without a request.
		if(params != null){
			Integer replyMessageId = null;
			String fileName = null;
			// A null param[0] or the marker "_000000" leaves replyMessageId null. Any other value
			// must parse as an int.
			if(params[0] != null && !params[0].toString().equals("_000000")){
				replyMessageId = Integer.parseInt(params[0].toString());
			}
			// Each null slot reaches addFeedback as null instead of failing with a
			// NullPointerException from toString.
			if(params[1] != null){
				fileName = params[1].toString(); 
			}
			
			String suggestDesc = null;
			if(params[2] != null){
				suggestDesc = params[2].toString();
			}
			
			String terminalInfo = null;
			if(params[3] != null){
				terminalInfo = params[3].toString();
			}
			
			String suggestType = null;
			if(params[4] != null){
				suggestType = params[4].toString();
			}
			
			String suggestChannel = null;
			if(params[5] != null){
				suggestChannel = params[5].toString();
			}
			String localAddr = null;
			if(params[6] != null){
				localAddr = params[6].toString();
			}
			String contactPhone = null;
			if(params[7] != null){
				contactPhone = params[7].toString();
			}
			
			String contactMail = null;
			if(params[8] != null){
				contactMail = params[8].toString();
			}
			String contactUid = null;
			if(params[9] != null){
				contactUid = params[9].toString();
			}
			getContext();
			result = ApiProcess4Leyue.getInstance().addFeedback(replyMessageId, fileName, suggestDesc, terminalInfo, suggestType, suggestChannel, localAddr, contactPhone, contactMail, contactUid);
		}
		return result;
	}
}
