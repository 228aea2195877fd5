package com.quavivex.android.app;

import com.quavivex.android.sfreader.entity.UserInfo2;

/**
 * 当前用户
 */
public final class UserManager {

	private UserManager() {
	}

	/**
	 * The logged-in user as cached in EntityCache, null when no user is logged in.
	 */
	public static UserInfo2 getUser() {
		return EntityCache.getUserInfo();
	}
}
