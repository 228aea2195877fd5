package com.quavivex.android.sfreader.login;

import android.net.Uri;
import android.text.TextUtils;

import com.quavivex.android.reader.data.UserInfo;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.dao.TianYiUserInfoDB;

/**
 * The TianYi account behind a LeYue user. The TianYi login page ends on a redirect that carries
 * the access token; loginSuccess picks it up and binds the TianYi account to LeYue in the
 * background, after which LoginManager logs into LeYue as the bound user.
 */
public class TianYiBaseAccount {

	/**
	 * Told of the login result. The LeYue login that follows a bound TianYi login reports
	 * through LoginManager's LeYue helper, so nothing is told from here.
	 */
	private Lifecycle mAccountLoginResult;

	public void setmAccountLoginResult(Lifecycle accountLoginResult) {
		mAccountLoginResult = accountLoginResult;
	}

	/**
	 * The stored TianYi account of the LeYue user userId, null when there is none.
	 */
	public UserInfo getTianYiAccount(String userId) {
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		return TianYiUserInfoDB.getInstance(MyAndroidApplication.getInstance().getApplicationContext())
				.queryByLeyueUserId(userId);
	}

	/**
	 * Whether url is the redirect of a finished TianYi login, the one carrying access_token (in the
	 * fragment or the query). If so the account is bound in the background: for a payment login
	 * a different LeYue account is switched to only when the user agrees, otherwise at once.
	 * 
	 * @param loginType the LoginType code the login screen was started with
	 */
	public boolean loginSuccess(String url, int loginType) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String accessToken = getParameter(url, "access_token");
		if (TextUtils.isEmpty(accessToken)) {
			return false;
		}
		String userId = getParameter(url, "user_id");
		if (TextUtils.isEmpty(userId)) {
			userId = getParameter(url, "open_id");
		}
		String password = getParameter(url, "refresh_token");
		if (password == null) {
			password = "";
		}
		LoginManager manager = LoginManager.getInstance();
		Runnable task;
		if (loginType == LoginType.PAY_LOGIN.getCode() && manager.activityContext != null) {
			task = new TianYiAccountLoginTask(manager, userId, accessToken, password);
		} else {
			task = new ThirdPartyAccountSyncTask(manager, userId, accessToken, password);
		}
		new Thread(task, "TianYiAccountLogin").start();
		return true;
	}

	/**
	 * Value of name in the fragment or the query of url, null when absent.
	 */
	private static String getParameter(String url, String name) {
		Uri uri = Uri.parse(url);
		String fragment = uri.getEncodedFragment();
		if (!TextUtils.isEmpty(fragment)) {
			String value = Uri.parse("http://localhost/?" + fragment).getQueryParameter(name);
			if (value != null) {
				return value;
			}
		}
		if (uri.isHierarchical()) {
			return uri.getQueryParameter(name);
		}
		return null;
	}
}
