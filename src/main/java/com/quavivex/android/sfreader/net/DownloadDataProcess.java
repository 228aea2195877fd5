/*
 * A separate SfReaderDataProcess for the given context, not the getInstance one.
 */
package com.quavivex.android.sfreader.net;

import android.content.Context;

/**
 * 下载服务使用的门户接口数据处理，由下载服务按类创建
 */
public class DownloadDataProcess extends SfReaderDataProcess {

	public DownloadDataProcess(Context context) {
		super(context);
	}
}
