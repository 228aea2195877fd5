/*
 * Static front for the Sina client singleton. get and post pass their method constant to send,
 * which forwards the request and wraps the caller's open-platform callback in the net-request
 * callback type. onFailure is mapped to onError with the same code and message.
 */
package com.quavivex.android.sfreader.comm.share.weibo;

import android.os.Bundle;

import com.quavivex.android.sfreader.comm.openapi.request.RequestCallback;

/**
 * 分享用的新浪微博请求，经{@link com.quavivex.android.sfreader.comm.weibo.sina.WeiboHttpClient}
 * 在新线程中执行
 */
public final class WeiboHttpClient {

	private WeiboHttpClient() {
	}

	/**
	 * Creates the shared client ahead of the first request; it is optional, because send also
	 * calls getInstance.
	 */
	public static void prepare() {
		com.quavivex.android.sfreader.comm.weibo.sina.WeiboHttpClient.getInstance();
	}

	/**
	 * GET请求，参数接在地址后
	 */
	public static void get(String url, Bundle params, RequestCallback callback) {
		send(com.quavivex.android.sfreader.comm.weibo.sina.WeiboHttpClient.METHOD_GET, url, params, callback);
	}

	/**
	 * 以multipart/form-data提交，图片等byte[]参数作为文件
	 */
	public static void post(String url, Bundle params, RequestCallback callback) {
		send(com.quavivex.android.sfreader.comm.weibo.sina.WeiboHttpClient.METHOD_MULTIPART, url, params, callback);
	}

	private static void send(String method, String url, Bundle params, final RequestCallback callback) {
		com.quavivex.android.sfreader.comm.weibo.sina.WeiboHttpClient.getInstance().send(method, url, params,
				new com.quavivex.android.sfreader.comm.net.request.RequestCallback() {
					@Override
					public void onSuccess(Object result) {
						callback.onSuccess(result);
					}

					@Override
					public void onFailure(int errorCode, String message) {
						callback.onError(errorCode, message);
					}
				});
	}
}
