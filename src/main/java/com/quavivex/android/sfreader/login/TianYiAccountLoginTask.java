/*
 * Logs a TianYi session into the LeYue backend, then either logs in directly or asks before
 * switching accounts. Lookup, thirdPartyLogin, binding, saving to TianYiUserInfoDB and the failure
 * upload follow the same steps as ThirdPartyAccountSyncTask. One difference: a failed third-party
 * list fetch here aborts the whole run. If the returned LeYue user id equals the current one, the
 * session logs in and the TIANYI broadcast is sent. Otherwise LoginConfirmDialogTask is posted to
 * the UI thread of manager.activityContext, and AccountSwitchConfirmListener completes the switch
 * on confirm.
 */
package com.quavivex.android.sfreader.login;

import android.app.Activity;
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

final class TianYiAccountLoginTask implements Runnable {
	final LoginManager manager;

	private final String userId;
	private final String sessionToken;
	private final String password;

	TianYiAccountLoginTask(LoginManager manager, String userId, String token, String password) {
		this.manager = manager;

		this.userId = userId;
		this.sessionToken = token;
		this.password = password;
	}

	@Override
	public void run() {
		try {
			// 绑定天翼帐号
			boolean success = true;
			String leyueUserId = "";
			String leyueAccount = "";
			String origin = "";
			// 当前登录用户
			String concurrentUserId = UserPrefs.getInstance(manager.context).getUserId();
			UserInfo tianYiAccountInfo = LoginManager.getTianYiUserInfo(concurrentUserId);
			UserThridInfo thridLoginInfo;

			if (tianYiAccountInfo == null) {
				// With no local catch, a failure here goes to the outer catch and ends the run
				// with neither broadcast nor dialog.
				UserThirdLeyueInfoList userThirdLeyueInfoList = ApiProcess4Leyue.getInstance()
						.getThirdLeyueInfoList(manager.context, concurrentUserId);
				if (userThirdLeyueInfoList != null && userThirdLeyueInfoList.getList().size() > 0) {
					// The last source "23" entry in the list is the one kept.
					for (UserThirdLeyueInfo info : userThirdLeyueInfoList.getList()) {
						if (!TextUtils.isEmpty(info.getSource()) && info.getSource().equals("23")) {
							leyueUserId = info.getUserId();
							leyueAccount = info.getAccount();
							origin = info.getAccessToken();
						}
					}
				}
			}
			// An existing record or a matched entry sends a null user id to thirdPartyLogin;
			// otherwise the current user id is passed.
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
			// Binding needs the current, matched and returned user ids to be equal.
			if (concurrentUserId.equals(leyueUserId) && concurrentUserId.equals(thridLoginInfo.getUserId())) {
				ApiProcess4Leyue.getInstance().bindThirdPartyAccount(leyueAccount, sessionToken, password);
			}
			success = thridLoginInfo.isSuccess();
			UserSession.getInstance(manager.context).setAccessToken(sessionToken);
			UserInfo userInfo = AuthorizeUrlProvider.getInstance().getUserInfo();
			// This profile goes to the dialog, whose confirm step stores its account as the user
			// name.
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
							thridLoginInfo.getUserId() + "", userInfo.getNickName(), null, null, null, null, null,
							null);
					Logger2.logInfoWithTag("isUploadUserInfoSuccess", isUploadUserInfoSuccess + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 如果该帐号和在用帐号一致，则直接登录，否则弹出换绑提示界面
			if (thridLoginInfo != null && thridLoginInfo.getUserId().equals(concurrentUserId)) {
				UserSession.getInstance(manager.context).login(sessionToken, userId);
				Intent intent = new Intent("action_third_login");
				intent.putExtra("flag_third_which_login", LoginChannel.TIANYI.getCode());
				manager.context.sendBroadcast(intent);
			} else {
				((Activity) manager.activityContext)
						.runOnUiThread(new LoginConfirmDialogTask(this, thridLoginInfo, userInfo2, sessionToken, userId));
			}
		} catch (Exception e) {
			// An exception skips both the broadcast and the dialog.
			e.printStackTrace();
		}
	}
}
