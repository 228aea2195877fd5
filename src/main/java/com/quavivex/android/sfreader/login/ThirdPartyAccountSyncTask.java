/*
 * Logs a TianYi session into the LeYue backend and, with no confirmation, makes the resolved LeYue
 * user the current one. It first looks for a TianYi record of the current user; without one it
 * scans the backend's third-party list for source "23" entries. The result decides whether
 * thirdPartyLogin receives the current user id. It binds when the ids agree, saves updated TianYi
 * info to TianYiUserInfoDB, and uploads the nickname if login failed. Last, it rewrites UserPrefs
 * when the resolved user differs, logs the session in, and broadcasts the TIANYI third-login
 * action.
 */
package com.quavivex.android.sfreader.login;

import android.content.Intent;
import android.text.TextUtils;

import com.quavivex.android.reader.data.UserInfo;
import com.quavivex.android.reader.data.UserThirdLeyueInfo;
import com.quavivex.android.reader.data.UserThirdLeyueInfoList;
import com.quavivex.android.reader.data.UserThridInfo;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.dao.TianYiUserInfoDB;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.presenter.UserSession;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.Logger2;

final class ThirdPartyAccountSyncTask implements Runnable {
	final LoginManager manager;
	
	private final String userId;
	private final String sessionToken;
	private final String password;
	
	ThirdPartyAccountSyncTask(LoginManager manager, String userId, String token, String password) {
		this.manager = manager;

		this.userId = userId;
		this.sessionToken = token;
		this.password = password;
	}

	@Override
	public void run() {
		try {
			// 绑定天翼帐号 begin
			UserThridInfo thridLoginInfo = null;
			boolean success = false;
			// These stay empty unless a source "23" entry is found in the list.
			String leyueUserId = "", leyueAccount = "", origin = "";
			String concurrentUserId = UserPrefs.getInstance(manager.context).getUserId(); // 当前登录用户
			UserInfo tianYiAccountInfo = LoginManager.getTianYiUserInfo(concurrentUserId);

			if (tianYiAccountInfo == null) {
				try {
					UserThirdLeyueInfoList userThirdLeyueInfoList = ApiProcess4Leyue.getInstance()
							.getThirdLeyueInfoList(manager.context, concurrentUserId);
					if (userThirdLeyueInfoList != null && userThirdLeyueInfoList.getList().size() > 0) {
						// Every matching entry overwrites the previous one, so the last source
						// "23" entry in the list wins.
						for (UserThirdLeyueInfo info : userThirdLeyueInfoList.getList()) {
							if (!TextUtils.isEmpty(info.getSource()) && info.getSource().equals("23")) {
								leyueUserId = info.getUserId();
								leyueAccount = info.getAccount();
								origin = info.getAccessToken();
							}
						}
					}
				} catch (Exception e) {
					// A failed list fetch is only logged and counts as no match, so control takes
					// the branch that passes the current user id.
					e.printStackTrace();
				}

			}
			// An existing TianYi record or a matched entry calls thirdPartyLogin with a null user
			// id. Otherwise the current user id from UserPrefs is passed.
			if (tianYiAccountInfo != null || !TextUtils.isEmpty(leyueUserId)) {// 没登录则其走一键
				if (!TextUtils.isEmpty(origin)) {
					try {
						UserSession.getInstance(manager.context).setAccessToken(origin);
						UserInfo oldUserInfo = AuthorizeUrlProvider.getInstance().getUserInfo();
						if (oldUserInfo != null) {
							oldUserInfo.setAccessToken(sessionToken);
							oldUserInfo.setUserId(userId);
							oldUserInfo.setLeyueUserId(leyueUserId);
							oldUserInfo.setPassword(password);
							TianYiUserInfoDB.getInstance(MyAndroidApplication.getInstance().getApplicationContext())
									.save(oldUserInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				thridLoginInfo = ApiProcess4Leyue.getInstance().thirdPartyLogin(userId, sessionToken, password, null);
			} else {
				thridLoginInfo = ApiProcess4Leyue.getInstance().thirdPartyLogin(userId, sessionToken, password,
						UserPrefs.getInstance(manager.context).getUserId());
			}
			// Binding runs only when the current user id, the matched source-23 user id and the
			// returned user id are all equal.
			if (concurrentUserId.equals(leyueUserId) && concurrentUserId.equals(thridLoginInfo.getUserId())) {
				ApiProcess4Leyue.getInstance().bindThirdPartyAccount(leyueAccount, sessionToken, password);
			}
			success = thridLoginInfo.isSuccess();
			// The TianYi token becomes the session token before the user info is read and saved,
			// and stays as the session token afterwards.
			UserSession.getInstance(manager.context).setAccessToken(sessionToken);
			UserInfo userInfo = AuthorizeUrlProvider.getInstance().getUserInfo();
			// The LeYue profile is fetched for the user id the backend returned; its account name
			// becomes the stored user name if the user changes.
			UserInfo2 userInfo2 = ApiProcess4Leyue.getInstance().getLeYueUserInfo(thridLoginInfo.getUserId(), "", "");
			if (userInfo != null) {
				userInfo.setAccessToken(sessionToken);
				userInfo.setUserId(userId);
				userInfo.setLeyueUserId(thridLoginInfo.getUserId());
				userInfo.setPassword(password);
				TianYiUserInfoDB.getInstance(MyAndroidApplication.getInstance().getApplicationContext()).save(userInfo);
			}
			// 如果登录失败，上传用户信息
			if (!success && userInfo != null) {
				try {
					boolean isUploadUserInfoSuccess = ApiProcess4Leyue.getInstance().uploadUserInfo(
							thridLoginInfo.getUserId() + "", userInfo.getNickName(),
							null, null, null, null, null, null);
					Logger2.logInfoWithTag("isUploadUserInfoSuccess", isUploadUserInfoSuccess + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 绑定天翼帐号 end
			// 无论成功失败
			if (thridLoginInfo == null || !thridLoginInfo.getUserId().equals(concurrentUserId)) {// 没有登录或者当前用户不同
				// When the returned user id differs from the current one, the current user id,
				// user name and third-party user id are all overwritten. TianYiAccountLoginTask
				// asks for confirmation at this point instead.
				UserPrefs.getInstance(manager.context).setUserId(thridLoginInfo.getUserId());
				// 并且将userName 换成leyueAccount
				UserPrefs.getInstance(manager.context).setUserName(userInfo2.getAccount());
				UserPrefs.getInstance(manager.context).setThirdPartyUserId(userId);
			}
			// Login and broadcast happen whether or not the user was switched.
			UserSession.getInstance(manager.context).login(sessionToken, userId);
			Intent intent = new Intent("action_third_login");
			intent.putExtra("flag_third_which_login", LoginChannel.TIANYI.getCode());
			manager.context.sendBroadcast(intent);
		} catch (Exception e) {
			// Any exception reaching here ends the run before the broadcast, so a receiver waiting
			// for the third-login action gets nothing.
			e.printStackTrace();
		}
	}
}
