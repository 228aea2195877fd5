package com.quavivex.android.sfreader.cache;

/**
 * 缓存项：数据、保存时间及是否已被置为失效
 */
public final class CacheEntry<T> {

	private final T data;
	private final long savedTime;
	private final long lifetime;
	private boolean invalidated;

	/**
	 * @param lifetime milliseconds the data stays fresh after now
	 */
	CacheEntry(T data, long lifetime) {
		this.data = data;
		this.savedTime = System.currentTimeMillis();
		this.lifetime = lifetime;
	}

	public T getData() {
		return data;
	}

	/**
	 * Whether the data is older than its lifetime.
	 */
	public boolean isExpired() {
		return System.currentTimeMillis() - savedTime > lifetime;
	}

	/**
	 * Whether the data was marked out of date, such as after a change on the server.
	 */
	public boolean isInvalidated() {
		return invalidated;
	}

	void invalidate() {
		invalidated = true;
	}
}
