/*
 * Fetches a user record from the Leyue API using the first three load parameters as strings. It
 * stamps the record with the user id from preferences and saves it to the entity cache before
 * returning it.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

public class UserInfoModelLeyue extends BaseLoadNetDataModel<UserInfo2> {

	@Override
	protected UserInfo2 onLoad(Object... params) throws NewsException {
		getContext();
		// params must hold at least three elements. Fewer throws ArrayIndexOutOfBoundsException,
		// and a null element throws NullPointerException from toString.
		UserInfo2 userInfo = ApiProcess4Leyue.getInstance().getUserInfo(params[0].toString(),
				params[1].toString(), params[2].toString());
		userInfo.setUserId(UserPrefs.getInstance(getContext()).getUserId());
		EntityCache.getInstance();
		EntityCache.saveUserInfo(userInfo);
		return userInfo;
	}
}
