package com.quavivex.android.sfreader.login;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.dao.UserInfoLeYueDB;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.model.account.AutoLoginByDeviceIdModel;
import com.quavivex.android.sfreader.model.login_leyue.UserLoginModel;
import com.quavivex.android.sfreader.presenter.AutoLoginThread;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * Logs into LeYue by account and password, by user id, or with the device id (one-key login for a
 * visitor). A logged-in account is stored as the current LeYue account; the result goes to the
 * lifecycle set with setmAccountLoginResult: start on success, stop on failure.
 */
public class LeYueLoginHelper implements BaseLoadDataModel.ILoadDataCallBack {

	private Lifecycle mAccountLoginResult;

	private final UserLoginModel mLoginModel = new UserLoginModel();

	private final AutoLoginByDeviceIdModel mUniKeyLoginModel = new AutoLoginByDeviceIdModel();

	public LeYueLoginHelper() {
		mLoginModel.addCallBack(this);
		mUniKeyLoginModel.addCallBack(this);
	}

	public void setmAccountLoginResult(Lifecycle accountLoginResult) {
		mAccountLoginResult = accountLoginResult;
	}

	/**
	 * 帐号密码登录. context is not needed and may be null.
	 */
	public void login(Context context, String account, String psw) {
		mLoginModel.start(account, psw);
	}

	/**
	 * Logs in as the LeYue user userId with its account and password.
	 */
	public void loginByUserId(Context context, String account, String psw, String userId) {
		mLoginModel.start(account, psw, userId);
	}

	/**
	 * 一键登录: logs in as the visitor bound to this device.
	 */
	public void uniKeyLogin(String deviceUniqueId) {
		mUniKeyLoginModel.start(deviceUniqueId);
	}

	/**
	 * The current LeYue account: the cached one, or else the one that logged in last; null when
	 * there has been none.
	 */
	public UserInfo2 getLeYueAccount() {
		EntityCache.getInstance();
		UserInfo2 userInfo = EntityCache.getUserInfo();
		if (userInfo == null) {
			userInfo = UserInfoLeYueDB.getInstance(getContext()).getLastUserInfo();
		}
		return userInfo;
	}

	/**
	 * Stores userInfo2 as the current LeYue account, in the cache and in the account records, and
	 * its nickname (and password, when it has one) in the user preferences.
	 */
	public void updateUserInfo(UserInfo2 userInfo2) {
		if (userInfo2 == null) {
			return;
		}
		UserPrefs prefs = UserPrefs.getInstance(getContext());
		prefs.setNickName(userInfo2.getNickName());
		if (!TextUtils.isEmpty(userInfo2.getPassword())) {
			prefs.setPassword(userInfo2.getPassword());
		}
		EntityCache.getInstance();
		EntityCache.saveUserInfo(userInfo2);
		UserInfoLeYueDB.getInstance(getContext()).saveUserInfo(userInfo2);
	}

	private static Context getContext() {
		return MyAndroidApplication.getInstance().getApplicationContext();
	}

	@Override
	public boolean onStartFail(String tag, String why, Object... params) {
		notifyResult(false);
		return false;
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		return false;
	}

	/**
	 * A returned user is the logged-in LeYue user; anything else is a failed login.
	 */
	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		if (isCancel) {
			return false;
		}
		if (!(result instanceof UserInfo2)) {
			notifyResult(false);
			return false;
		}
		saveLoginUser(getContext(), (UserInfo2) result);
		notifyResult(true);
		return false;
	}

	/**
	 * Records userInfo as the logged-in LeYue user: its id, account and password go to the user
	 * preferences, it becomes the current account, and the app is told of the login; then, as after
	 * the presenter's auto-login, the post-login tasks run.
	 */
	public static void saveLoginUser(Context context, UserInfo2 userInfo) {
		UserPrefs prefs = UserPrefs.getInstance(context);
		prefs.setUserId(userInfo.getUserId());
		prefs.setAccount(userInfo.getAccount());
		prefs.setUserName(userInfo.getAccount());
		if (!TextUtils.isEmpty(userInfo.getPassword())) {
			prefs.setPassword(userInfo.getPassword());
		}
		LoginManager.updateLeYueAccount(userInfo);
		AppUtils.onLoginSuccess(context);
		new AutoLoginThread().start();
	}

	private void notifyResult(boolean success) {
		if (mAccountLoginResult == null) {
			return;
		}
		if (success) {
			mAccountLoginResult.start();
		} else {
			mAccountLoginResult.stop();
		}
	}
}
