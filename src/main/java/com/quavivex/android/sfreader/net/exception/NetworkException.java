/*
 * Checked exception that keeps only a message, with no cause or code.
 */
package com.quavivex.android.sfreader.net.exception;

/**
 * 网络异常：连接失败或服务器没有给出可用的响应
 */
public final class NetworkException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkException(String message) {
		super(message);
	}
}
