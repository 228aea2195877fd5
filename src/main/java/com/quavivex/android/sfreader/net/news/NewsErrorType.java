/*
 * Failure kinds that NewsException switches on to build its error info.
 */
package com.quavivex.android.sfreader.net.news;

public enum NewsErrorType {
	/**
	 * 联接异常
    */
	CONNET_FAIL_EXCEPTION,
	
	/**
	 * 服务器返回错误
    */
	SERVICE_RESPONSE_ERROR_EXCEPTION,
	
	
	/**
	 * Gson解析异常
    */
	GSON_ERROR_EXCEPTION,
}
