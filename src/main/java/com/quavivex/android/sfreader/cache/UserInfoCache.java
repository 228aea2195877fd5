package com.quavivex.android.sfreader.cache;

import com.quavivex.android.sfreader.model2.UserProfile;

/**
 * 当前用户资料（含阅点、阅券等余额）的内存缓存，保存后10分钟内有效
 */
public final class UserInfoCache {

	/** 缓存有效期，毫秒 */
	private static final long LIFETIME = 10 * 60 * 1000L;

	private static UserInfoCache instance;

	private CacheEntry<UserProfile> entry;

	private UserInfoCache() {
	}

	public static synchronized UserInfoCache getInstance() {
		if (instance == null) {
			instance = new UserInfoCache();
		}
		return instance;
	}

	/**
	 * The cached profile, null when none was saved.
	 */
	public static synchronized CacheEntry<UserProfile> load() {
		return getInstance().entry;
	}

	/**
	 * Caches profile in place of what was cached; null clears the cache.
	 */
	public static synchronized void save(UserProfile profile) {
		getInstance().entry = profile == null ? null : new CacheEntry<UserProfile>(profile, LIFETIME);
	}

	/**
	 * Marks the cached profile out of date, as after a recharge or an exchange changed the
	 * balances on the server, so the next load reports it invalidated; with nothing cached it
	 * does nothing.
	 */
	public static synchronized void invalidateIfExpired() {
		CacheEntry<UserProfile> cached = getInstance().entry;
		if (cached != null) {
			cached.invalidate();
		}
	}
}
