/*
 * Background loader that asks the server whether a user exists for the access token given as the
 * first argument, returning the server's answer, or null when no arguments are passed.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import com.quavivex.android.reader.data.IsUserExitInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

public class ThirdPartyUserIsExitModel extends
		BaseLoadNetDataModel<IsUserExitInfo> {

	@Override
	protected IsUserExitInfo onLoad(Object... objects) throws NewsException {

		IsUserExitInfo data = null;
		if (objects != null && objects.length > 0) {
			String accessToken = (String) objects[0];
			getContext();
			data = ApiProcess4Leyue.getInstance().checkUserExists(accessToken);
		}
		return data;
	}

}
