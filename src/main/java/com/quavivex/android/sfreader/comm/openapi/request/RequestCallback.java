/*
 * Receives a request's result, or its return code and message.
 */
package com.quavivex.android.sfreader.comm.openapi.request;

/**
 * 开放平台请求的回调，在请求线程上调用
 */
public interface RequestCallback {

	void onSuccess(Object result);

	void onError(int returnCode, String errorMessage);
}
