/*
 * Loads a book's detail record and, for a user who is not logged out, sets its flag when the order
 * query reports code 10141. onLoad passes its first argument as content id to the static
 * getContentInfo, which other code can also call directly with any Context.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;

import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.reader.data.OrderedResult;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.api.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.presenter.UserSession;

/**
 * 图书信息 Model
 */
public class ContentInfoModel extends BaseLoadNetDataModel<ContentInfo> {


	@Override
	protected ContentInfo onLoad(Object... object) {
		if (object == null || object.length <= 0) {
			return null;
		}
		String contentId = (String) object[0];
		ContentInfo contentInfo = getContentInfo(getContext(), contentId);
		
		return contentInfo;
	}

	/**获取图书详细信息
	 * @param context
	 * @param contentId
	 * @return
	 */
	public static ContentInfo getContentInfo(Context context, String contentId){
		ContentInfo contentInfo = AuthorizeUrlProvider.getInstance().getContentInfo(contentId);
		// The order query runs only when details came back and the session is not logged out;
		// otherwise the record is returned unflagged.
		if(contentInfo != null && !UserSession.getInstance(context).isLoggedOut()){
			//查询是否已经购买
			final OrderedResult orderedResult = AuthorizeUrlProvider.getInstance().getOrderedResult(contentId);
			if (orderedResult != null) {
				if (orderedResult.getSurfingCode() == 10141) {
					contentInfo.setFlagged();
				}
			}
		}
		return contentInfo;
	}
}
