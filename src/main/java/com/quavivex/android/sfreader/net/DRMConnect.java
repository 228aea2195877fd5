/*
 * A separate SfReaderDataProcess on the given context, apart from the one getInstance shares.
 */
package com.quavivex.android.sfreader.net;

import android.content.Context;

/**
 * 版权保护（DRM）连接：登录后用客户端编号和密钥向门户鉴权（authenticate），会话保存到SessionManager
 */
public class DRMConnect extends SfReaderDataProcess {

	public DRMConnect(Context context) {
		super(context);
	}
}
