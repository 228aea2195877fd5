package com.quavivex.android.update;

import org.apache.http.HttpResponse;

/**
 * 与服务进行交互
 * 
 */
public interface HttpConnection {
	/**
	 * 获取服务器返回的相应数据
	 */
	HttpResponse getResponse();

	/**
	 * 关闭连接
	 */
	void close();
}
