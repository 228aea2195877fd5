/*
 * Works as a TaskCallback that ends an HTTP request by shutting down its DefaultHttpClient's
 * connection manager once the callback fires. It logs the request's hash code so the abort can be
 * matched to its request in the log.
 */
package com.quavivex.android.sfreader.net;

import com.quavivex.android.core.TaskCallback;
import com.quavivex.android.sfreader.net.data.BaseRequest;
import com.quavivex.android.util.Logger2;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络中断监听
 * 
 */
final class HttpAbortListener implements TaskCallback {

	final SfreaderOpenApiHttpConnect connect;

	private final BaseRequest request;

	private final DefaultHttpClient httpClient;

	HttpAbortListener(SfreaderOpenApiHttpConnect connect, BaseRequest request, DefaultHttpClient httpClient) {
		this.connect = connect;
		this.request = request;
		this.httpClient = httpClient;
	}

	/**
	 * Shutting down the connection manager closes every connection the client holds, so this
	 * client should not be used for further requests.
	 */
	@Override
	public void onFinished() {
		Logger2.logInfoWithTag("网络请求过程监听", "执行网络中断代码 id=" + request.hashCode());
		// 关闭与服务器的网络连接
		httpClient.getConnectionManager().shutdown();
	}
}
