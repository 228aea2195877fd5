/*
 * Background loader that logs in with an account and password and, when the server returns a user,
 * stores the password on that user object before returning it.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

public class UserLoginModel extends BaseLoadNetDataModel<UserInfo2> {

	@Override
	protected UserInfo2 onLoad(Object... objects) throws NewsException {
		UserInfo2 userInfo = null;
		if (objects != null && objects.length > 0) {
			String account = (String) objects[0];
			String password = (String) objects[1];
			// A third argument, if present, is passed as the login type; with exactly two
			// arguments the type is null.
			if (objects.length == 3) {
				String type = (String) objects[2];
				getContext();
				userInfo = ApiProcess4Leyue.getInstance().login(type, account, password);
			} else {
				getContext();
				userInfo = ApiProcess4Leyue.getInstance().login(null, account, password);
			}
			if (userInfo != null) {
				userInfo.setPassword(password);
			}
			
		}
		return userInfo;
	}

}
