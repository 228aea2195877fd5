package com.quavivex.android.renren;

/**
 * 人人网会话请求的回调，在UI线程上调用。
 */
public interface SessionListener {

	/**
	 * 会话取得后回调，values依次为用户id、会话Key、会话Secret、用户名（取不到时为空串）。
	 */
	void onResult(Object... values);
}
