/*
 * Receives the progress, result or cancellation of a Weibo login.
 */
package com.quavivex.android.sfreader.comm.weibo.login;

/**
 * 微博授权登录的回调。onResult的参数依次为用户ID、令牌、用户名
 */
public interface LoginCallback {

	void onStart();

	void onResult(Object[] result);

	void onFinish();

	void onCancel();
}
