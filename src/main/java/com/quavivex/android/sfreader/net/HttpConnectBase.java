/*
 * Static helpers for HTTP work: server rewrites a request address from a system property,
 * createHttpClient builds a client with fixed timeouts and UTF-8 content, and closingClient ties
 * the client's lifetime to its response stream.
 */
package com.quavivex.android.sfreader.net;

import android.content.Context;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 网络连接的父类：创建HTTP客户端，并确定服务器地址
 */
public abstract class HttpConnectBase {

	/** 连接超时（毫秒） */
	private static final int CONNECTION_TIMEOUT = 30 * 1000;

	/** 读取超时（毫秒） */
	private static final int SO_TIMEOUT = 60 * 1000;

	/**
	 * 服务器地址：系统属性"aireader.server"（如"http://127.0.0.1:8080"）设置时，替换代码中地址的协议和主机部分，
	 * 路径保持不变；未设置时返回原地址
	 */
	public static String server(String url) {
		String server = System.getProperty("aireader.server");
		// The regex matches the scheme and the host up to the first slash after "://" and puts the
		// property value in their place; an address without such a prefix comes back unchanged.
		return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
	}

	/**
	 * 创建HTTP客户端，使用完后由调用者关闭其连接管理器
	 */
	public static DefaultHttpClient createHttpClient(Context context) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		return new DefaultHttpClient(params);
	}

	/**
	 * 响应内容流：关闭它时一并关闭客户端的连接管理器
	 */
	public static InputStream closingClient(InputStream content, final DefaultHttpClient client) {
		return new FilterInputStream(content) {
			@Override
			public void close() throws IOException {
				try {
					super.close();
				} finally {
					// Placed in finally, so the connection manager is shut down even when closing
					// the wrapped stream throws.
					client.getConnectionManager().shutdown();
				}
			}
		};
	}
}
