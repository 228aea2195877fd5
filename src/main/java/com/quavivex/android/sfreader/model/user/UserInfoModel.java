/*
 * Returns the user info held in the session. It calls the account provider only when no record is
 * stored or the stored nickname is empty. The fetched record is saved back into the session before
 * it is returned.
 */
package com.quavivex.android.sfreader.model.user;

import android.text.TextUtils;

import com.quavivex.android.reader.data.UserInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.account.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.presenter.UserSession;

public class UserInfoModel extends BaseLoadNetDataModel<UserInfo> {

	@Override
	protected UserInfo onLoad(Object... params) {
		UserInfo userInfo = UserSession.getInstance(getContext()).getUserInfo();
		// A stored record with an empty nickname counts as incomplete, so it is fetched again.
		if(userInfo == null || TextUtils.isEmpty(userInfo.getNickName())){
			getContext();
			UserInfo newUserInfo = AuthorizeUrlProvider.getInstance().getUserInfo();
			// keep the locally stored value from the cached user info
			if(userInfo != null){
				newUserInfo.setLoginToken(userInfo.getLoginToken());
			}
			UserSession.getInstance(getContext()).saveUserInfo(newUserInfo);
			userInfo = newUserInfo;
		}
		return userInfo;
	}
}
