/*
 * Checked exception that pairs a message with the server's error code. getErrorCode and
 * getResultCode return the same stored code, and getErrorMessage returns getMessage, so callers
 * can use any of these names.
 */
package com.quavivex.android.sfreader.net.exception;

/**
 * 服务器异常：服务器返回了错误码，消息是按错误码得到的提示文字
 */
public final class ServerException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public ServerException(String message, String errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * @return 服务器返回的错误码
	 */
	public final String getErrorCode() {
		return errorCode;
	}

	/**
	 * @return 错误码，同getErrorCode
	 */
	public final String getResultCode() {
		return errorCode;
	}

	/**
	 * @return 错误提示文字，同getMessage
	 */
	public final String getErrorMessage() {
		return getMessage();
	}
}
