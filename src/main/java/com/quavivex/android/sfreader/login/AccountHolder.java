package com.quavivex.android.sfreader.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the session of the third-party login in progress: the provider's identity of the user
 * until the LeYue account for it is known. The login screen clears it when it closes.
 */
public final class AccountHolder {

	/** 第三方用户id */
	public static final String KEY_OPEN_ID = "open_id";
	/** 第三方用户名 */
	public static final String KEY_USER_NAME = "user_name";
	/** 第三方类型，QQ为1，新浪为2 */
	public static final String KEY_TYPE = "type";

	private static final AccountHolder sInstance = new AccountHolder();

	private final Map<String, String> mSession = new ConcurrentHashMap<String, String>();

	private AccountHolder() {
	}

	public static AccountHolder getInstance() {
		return sInstance;
	}

	public Map<String, String> getSession() {
		return mSession;
	}
}
