package com.quavivex.android.renren;

/**
 * 人人网令牌保存完成的回调。
 */
public interface AccessTokenCallback {

	/**
	 * 令牌已保存，可以请求会话。
	 */
	void onComplete();
}
