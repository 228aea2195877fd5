/*
 * Performs one HTTP request on its own thread through HttpExecutor and hands the outcome to the
 * listener on that same thread.
 */
package com.quavivex.android.network;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;

final class RequestThread extends Thread {
	final HttpRequester requester;
	private final String url;
	private final String method;
	private final Bundle params;
	private final RequestListener listener;

	RequestThread(HttpRequester requester, String url, String method,
			Bundle params, RequestListener listener) {
		this.requester = requester;
		this.url = url;
		this.method = method;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			// 发起同步请求，如果出现错误将直接抛出异常
			String response = HttpExecutor.request(this.url, this.method,
					this.params);
			// 回调请求成功的处理函数
			this.listener.onSuccess(response, "0");
			return;
		} catch (FileNotFoundException e) {
			// FileNotFoundException extends IOException, so it must be caught first to reach
			// onResourceNotFound.
			this.listener.onResourceNotFound(e);
		} catch (IOException e) {
			this.listener.onIoError(e);
		} catch (Exception e) {
			// Any other failure is only printed, and the listener hears nothing.
			e.printStackTrace();
		}
	}
}
