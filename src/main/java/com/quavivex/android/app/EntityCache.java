package com.quavivex.android.app;

import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.update.UpdateInfo;

/**
 * 内存中的实体缓存：当前登录用户的信息和最近一次取得的客户端更新信息，进程结束即失效
 */
public final class EntityCache {

	private static EntityCache instance;

	private UserInfo2 userInfo;
	private UpdateInfo updateInfo;

	private EntityCache() {
	}

	public static synchronized EntityCache getInstance() {
		if (instance == null) {
			instance = new EntityCache();
		}
		return instance;
	}

	/**
	 * Makes sure the cache exists; what it holds is kept.
	 */
	public static void initialize() {
		getInstance();
	}

	/**
	 * The cached user, null when none was saved (no user logged in).
	 */
	public static UserInfo2 getUserInfo() {
		return getInstance().userInfo;
	}

	/**
	 * Replaces the cached user; null clears it.
	 */
	public static void saveUserInfo(UserInfo2 userInfo) {
		getInstance().userInfo = userInfo;
	}

	public static UpdateInfo getUpdateInfo() {
		return getInstance().updateInfo;
	}

	public static void saveUpdateInfo(UpdateInfo updateInfo) {
		getInstance().updateInfo = updateInfo;
	}
}
