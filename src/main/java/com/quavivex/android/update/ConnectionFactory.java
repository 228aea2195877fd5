package com.quavivex.android.update;

import android.content.Context;

/**
 * 连接工厂
 * 
 */
public interface ConnectionFactory {

	/**
	 * 打开连接
	 * 
	 * @param context
	 * @param url
	 *            请求下载的地址
	 */
	HttpConnection open(Context context, String url);
}
