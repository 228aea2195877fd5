/*
 * Cancel callback for one voice request: onFinished logs the request's hash code and shuts down
 * the connection manager of the HttpClient given at construction, which ends the connections that
 * client holds.
 */
package com.quavivex.android.sfreader.net;

import com.quavivex.android.core.TaskCallback;
import com.quavivex.android.sfreader.net.data.BaseRequest;
import com.quavivex.android.util.Logger2;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 有声读物请求的取消监听：用户取消请求时关闭与服务器的连接
 */
final class VoiceConnectCancelHandler implements TaskCallback {

	final HttpConnectVoice connect;

	private final BaseRequest request;

	private final DefaultHttpClient httpClient;

	VoiceConnectCancelHandler(HttpConnectVoice connect, BaseRequest request, DefaultHttpClient httpClient) {
		this.connect = connect;
		this.request = request;
		this.httpClient = httpClient;
	}

	@Override
	public void onFinished() {
		Logger2.logInfoWithTag("网络请求过程监听", "执行网络中断代码 id=" + request.hashCode());
		httpClient.getConnectionManager().shutdown();
	}
}
