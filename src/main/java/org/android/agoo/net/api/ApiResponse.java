package org.android.agoo.net.api;

/**
 * A push server reply: success with a body, or an error code.
 */
public final class ApiResponse {
	private final boolean success;
	private final String body;
	private final String errorCode;

	ApiResponse(boolean success, String body, String errorCode) {
		this.success = success;
		this.body = body;
		this.errorCode = errorCode;
	}

	public boolean isSuccess() {
		return this.success;
	}

	public String getBody() {
		return this.body;
	}

	/**
	 * "" when the server gave none.
	 */
	public String getErrorCode() {
		return this.errorCode;
	}
}
