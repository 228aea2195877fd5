package com.quavivex.android.transfer.util;

import android.os.Environment;

/**
 * 常量包
 */
public final class ServerConfig {
	/** SDCard中上传的接收文件夹路径 */
	public static String uploadDir = Environment.getExternalStorageDirectory() + "/sfreader/upload/";
	/**Web Server监听端口*/
	public static int port = 9999;
	/** 文件分隔符 */
	public static String separator = "/";
}
