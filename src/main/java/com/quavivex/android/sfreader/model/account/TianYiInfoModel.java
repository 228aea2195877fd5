/*
 * Builds a UserInfo for the user id in the first parameter from that user's list of third-party
 * entries, using entries whose type is "23". If such an entry has an access token, that token goes
 * into the session, and the UserInfo from AuthorizeUrlProvider's instance is given the entry's id,
 * tokens and openId and returned. Otherwise a new UserInfo built from the last matching entry is
 * returned. It returns null when there is no parameter, the list is missing or empty, or no entry
 * matches.
 */
package com.quavivex.android.sfreader.model.account;

import android.text.TextUtils;

import com.quavivex.android.reader.data.UserInfo;
import com.quavivex.android.reader.data.UserThirdLeyueInfo;
import com.quavivex.android.reader.data.UserThirdLeyueInfoList;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.presenter.UserSession;

public class TianYiInfoModel extends BaseLoadNetDataModel<UserInfo>  {

	@Override
	protected UserInfo onLoad(Object... params) throws NewsException {
		if(params != null && params.length > 0){
			String userId = (String) params[0];
			UserThirdLeyueInfoList userThridLeyueInfoList = ApiProcess4Leyue.getInstance().getUserThirdLeyueInfoList(getContext(), userId);
			if (userThridLeyueInfoList!= null && userThridLeyueInfoList.getInfoList().size()>0) {
				UserInfo mUserInfo = null;
				// The loop does not stop at a match without a token, so a later type "23" entry
				// that has a token still returns early.
				for(UserThirdLeyueInfo ulf : userThridLeyueInfoList.getInfoList()){
					if(!TextUtils.isEmpty(ulf.getThirdType()) && ulf.getThirdType().equals("23")){
						mUserInfo = new UserInfo();
						mUserInfo.setAccessToken(ulf.getAccessToken());
						mUserInfo.setOpenId(ulf.getOpenId());
						mUserInfo.setUserId(userId);
						mUserInfo.setRefreshToken(ulf.getRefreshToken());
						if(!TextUtils.isEmpty(ulf.getAccessToken())){
							UserSession.getInstance(getContext()).setAccessToken(ulf.getAccessToken());
							UserInfo mUserInfoAuthorizeUrl = AuthorizeUrlProvider.getInstance().getUserInfo();
							mUserInfoAuthorizeUrl.setUserId(userId);
							mUserInfoAuthorizeUrl.setAccessToken(ulf.getAccessToken());
							mUserInfoAuthorizeUrl.setRefreshToken(ulf.getRefreshToken());
							mUserInfoAuthorizeUrl.setOpenId(ulf.getOpenId());
							if (mUserInfoAuthorizeUrl != null) {
								return mUserInfoAuthorizeUrl;
							}
						}
					}
				}
				if(mUserInfo != null)
					return mUserInfo;
			}
		}
		return null;
	}

}
