/*
 * Receives a request's result, or its error code and message.
 */
package com.quavivex.android.sfreader.comm.net.request;

/**
 * 微博请求的回调，在请求线程上调用
 */
public interface RequestCallback {

	void onSuccess(Object result);

	void onFailure(int errorCode, String message);
}
