package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavivex.android.sfreader.dao.PreferencesBase;

/**
 * 用户偏好：登录状态、账号信息、绑定信息、IMSI及各类计数，保存在"PREFS_USER"中
 */
public final class UserPrefs extends PreferencesBase {

	private static final String KEY_LOGGED_IN = "is_login";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_NICK_NAME = "nick_name";
	private static final String KEY_MOBILE = "mobile";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_SESSION_ID = "session_id";
	private static final String KEY_SECRET = "secret";
	private static final String KEY_HAS_REGISTER = "has_register";
	private static final String KEY_LOGIN_TYPE = "tag_user_login_type";
	private static final String KEY_REMEMBER_ACCOUNT = "remember_account";
	private static final String KEY_THIRD_PARTY_USER_ID = "third_party_user_id";
	private static final String KEY_IMSI = "imsi";
	private static final String KEY_IMSI_LAST_LOGIN = "imsi_last_login";
	private static final String KEY_IMSI_MOBILE = "imsi_mobile";
	private static final String KEY_IMSI_PASSWORD = "imsi_password";
	private static final String KEY_BOUND_IMSI = "bound_imsi_";
	private static final String KEY_BIND_VALUE_TYPE_ONE = "bind_value_type_1";
	private static final String KEY_BIND_VALUE_TYPE_TWO = "bind_value_type_2";
	private static final String KEY_BIND_PHONE_COMMIT_TIMES = "tag_bind_phone_num_commit_times";
	private static final String KEY_BIND_EMAIL_COMMIT_TIMES = "tag_bind_email_commit_times";
	private static final String KEY_FIRST_PHONE_COMMIT_TIME = "tag_first_phone_num_commit_time";
	private static final String KEY_FIRST_EMAIL_COMMIT_TIME = "tag_first_email_commit_time";
	private static final String KEY_REGIST_REFRESH = "tag_default_refresh";
	private static final String KEY_PSW_COMMIT_REFRESH = "tag_default_psw_commit_refresh";
	private static final String KEY_LOGIN_MODE = "login_mode";
	private static final String KEY_REGISTER_MODE = "register_mode";
	private static final String KEY_FIRST_LAUNCH = "first_launch";
	private static final String KEY_REMINDER_INDEX = "reminder_time_select_index";
	private static final String KEY_BROADCAST_AD_JSON = "tag_broadcast_ad_json";
	private static final String KEY_SINA_NICK_NAME = "weibo_sina_nick_name";
	private static final String KEY_SINA_TOKEN = "sina_access_token";

	private static UserPrefs instance;

	/** 内存中缓存的账号信息，clearCache后由refresh或下次读取重新载入 */
	private String cachedUserId;
	private String cachedAccount;
	private String cachedNickName;

	private UserPrefs(Context context) {
		super();
		this.context = context;
	}

	public static synchronized UserPrefs getInstance(Context context) {
		if (instance == null) {
			// The application context, so the instance does not hold on to an Activity.
			instance = new UserPrefs(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	protected final String getPreferencesName() {
		return "PREFS_USER";
	}

	/**
	 * An editor of these preferences; the caller commits it.
	 */
	public SharedPreferences.Editor getEditor() {
		return getPreferencesEditor();
	}

	private String getString(String key) {
		return getPreferences().getString(key, null);
	}

	private void putString(String key, String value) {
		getEditor().putString(key, value).commit();
	}

	/**
	 * Drops the shared instance; the next getInstance makes a new one that reads the stored
	 * values again.
	 */
	public void release() {
		synchronized (UserPrefs.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	/**
	 * Forgets the account values cached in memory.
	 */
	public synchronized void clearCache() {
		cachedUserId = null;
		cachedAccount = null;
		cachedNickName = null;
	}

	/**
	 * Loads the account values from storage into the memory cache.
	 */
	public synchronized void refresh() {
		cachedUserId = getString(KEY_USER_ID);
		cachedAccount = getString(KEY_ACCOUNT);
		cachedNickName = getString(KEY_NICK_NAME);
	}

	public boolean isLoggedIn() {
		return getPreferences().getBoolean(KEY_LOGGED_IN, false);
	}

	public void setLoggedIn(boolean loggedIn) {
		getEditor().putBoolean(KEY_LOGGED_IN, loggedIn).commit();
	}

	public synchronized String getUserId() {
		if (cachedUserId == null) {
			cachedUserId = getString(KEY_USER_ID);
		}
		return cachedUserId;
	}

	public synchronized void setUserId(String userId) {
		cachedUserId = userId;
		putString(KEY_USER_ID, userId);
	}

	public synchronized String getAccount() {
		if (cachedAccount == null) {
			cachedAccount = getString(KEY_ACCOUNT);
		}
		return cachedAccount;
	}

	public synchronized void setAccount(String account) {
		cachedAccount = account;
		putString(KEY_ACCOUNT, account);
	}

	public synchronized String getNickName() {
		if (cachedNickName == null) {
			cachedNickName = getString(KEY_NICK_NAME);
		}
		return cachedNickName;
	}

	public synchronized void setNickName(String nickName) {
		cachedNickName = nickName;
		putString(KEY_NICK_NAME, nickName);
	}

	public String getPassword() {
		return getString(KEY_PASSWORD);
	}

	public void setPassword(String password) {
		putString(KEY_PASSWORD, password);
	}

	public String getUserName() {
		return getString(KEY_USER_NAME);
	}

	public void setUserName(String userName) {
		putString(KEY_USER_NAME, userName);
	}

	/**
	 * The logged-in user's mobile number.
	 */
	public String getMobile() {
		return getString(KEY_MOBILE);
	}

	public String getEmail() {
		return getString(KEY_EMAIL);
	}

	public String getSessionId() {
		return getString(KEY_SESSION_ID);
	}

	/**
	 * The secret a registration through ctwap gave, null before one.
	 */
	public String getSecret() {
		return getString(KEY_SECRET);
	}

	/**
	 * Forgets the registration synced with the server (secret and registered flag), so the next
	 * login registers again.
	 */
	public void clearSyncData() {
		getEditor().remove(KEY_SECRET).remove(KEY_HAS_REGISTER).commit();
	}

	/**
	 * Whether the user logged in with an account and password rather than through the SIM card.
	 */
	public boolean isAccountLogin() {
		return "login_type_common".equals(getString(KEY_LOGIN_TYPE));
	}

	public void setRememberAccount(boolean remember) {
		getEditor().putBoolean(KEY_REMEMBER_ACCOUNT, remember).commit();
	}

	/**
	 * The account to log in with automatically, null unless the user chose to remember it.
	 */
	public String getAutoLoginUserName() {
		return getPreferences().getBoolean(KEY_REMEMBER_ACCOUNT, false) ? getAccount() : null;
	}

	/**
	 * The password to log in with automatically, null unless the user chose to remember the
	 * account.
	 */
	public String getAutoLoginPassword() {
		return getPreferences().getBoolean(KEY_REMEMBER_ACCOUNT, false) ? getPassword() : null;
	}

	public void setThirdPartyUserId(String userId) {
		putString(KEY_THIRD_PARTY_USER_ID, userId);
	}

	/**
	 * Records the IMSI of the SIM card the user logged in with.
	 */
	public void saveImsi(String imsi) {
		putString(KEY_IMSI, imsi);
	}

	/**
	 * Records the IMSI of the last successful login, which decides whether the credentials bound
	 * to the IMSI may be used.
	 */
	public void saveLastLoginImsi(String imsi) {
		putString(KEY_IMSI_LAST_LOGIN, imsi);
	}

	/**
	 * The mobile number bound to the SIM card's IMSI.
	 */
	public String getImsiMobile() {
		return getString(KEY_IMSI_MOBILE);
	}

	/**
	 * The password bound to the SIM card's IMSI.
	 */
	public String getImsiPassword() {
		return getString(KEY_IMSI_PASSWORD);
	}

	/**
	 * The IMSI bound to a user, null when none is.
	 */
	public String getBoundImsi(String userId) {
		return getString(KEY_BOUND_IMSI + userId);
	}

	public void saveBoundImsi(String userId, String imsi) {
		putString(KEY_BOUND_IMSI + userId, imsi);
	}

	/**
	 * The phone number waiting to be bound (bind type 1), null when none is.
	 */
	public String getBindPhoneNumber() {
		return getString(KEY_BIND_VALUE_TYPE_ONE);
	}

	public void setTypeOneBindValue(String value) {
		putString(KEY_BIND_VALUE_TYPE_ONE, value);
	}

	/**
	 * The email address waiting to be bound (bind type 2), null when none is.
	 */
	public String getBindEmail() {
		return getString(KEY_BIND_VALUE_TYPE_TWO);
	}

	public void setTypeTwoBindValue(String value) {
		putString(KEY_BIND_VALUE_TYPE_TWO, value);
	}

	public int getBindPhoneNumCommitTimes() {
		return getPreferences().getInt(KEY_BIND_PHONE_COMMIT_TIMES, 0);
	}

	public void saveBindPhoneNumCommitTimes(int times) {
		getEditor().putInt(KEY_BIND_PHONE_COMMIT_TIMES, times).commit();
	}

	public int getBindEmailCommitTimes() {
		return getPreferences().getInt(KEY_BIND_EMAIL_COMMIT_TIMES, 0);
	}

	public void saveBindEmailCommitTimes(int times) {
		getEditor().putInt(KEY_BIND_EMAIL_COMMIT_TIMES, times).commit();
	}

	public long getFirstPhoneNumCommitTime() {
		return getPreferences().getLong(KEY_FIRST_PHONE_COMMIT_TIME, 0L);
	}

	public void saveFirstPhoneNumCommitTime(long time) {
		getEditor().putLong(KEY_FIRST_PHONE_COMMIT_TIME, time).commit();
	}

	public long getFirstEmailCommitTime() {
		return getPreferences().getLong(KEY_FIRST_EMAIL_COMMIT_TIME, 0L);
	}

	public void saveFirstEmailCommitTime(long time) {
		getEditor().putLong(KEY_FIRST_EMAIL_COMMIT_TIME, time).commit();
	}

	/**
	 * Times the register verify code was refreshed.
	 */
	public int getRegistRefresh() {
		return getPreferences().getInt(KEY_REGIST_REFRESH, 0);
	}

	/**
	 * Times the forgotten-password code was refreshed.
	 */
	public int getPswCommitRefresh() {
		return getPreferences().getInt(KEY_PSW_COMMIT_REFRESH, 0);
	}

	public int getLoginMode() {
		return getPreferences().getInt(KEY_LOGIN_MODE, 0);
	}

	public int getRegisterMode() {
		return getPreferences().getInt(KEY_REGISTER_MODE, 0);
	}

	/**
	 * True on the first call after installation only; the call records that the app has
	 * launched.
	 */
	public boolean isFirstLaunch() {
		boolean first = getPreferences().getBoolean(KEY_FIRST_LAUNCH, true);
		if (first) {
			getEditor().putBoolean(KEY_FIRST_LAUNCH, false).commit();
		}
		return first;
	}

	/**
	 * Index of the chosen rest reminder interval in R.array.ReminderTimeSelectArray.
	 */
	public int getSelectedIndex() {
		return getPreferences().getInt(KEY_REMINDER_INDEX, 0);
	}

	/**
	 * The last broadcast advertisement as JSON, null when none was saved.
	 */
	public String getBroadcastAdJson() {
		return getString(KEY_BROADCAST_AD_JSON);
	}

	public void setSinaNickName(String nickName) {
		putString(KEY_SINA_NICK_NAME, nickName);
	}

	public void setSinaToken(String token) {
		putString(KEY_SINA_TOKEN, token);
	}
}
