/*
 * Gson binding for a status object with "code" and "message" strings; only the code has a getter.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public final class ResponseStatus {

	@SerializedName("code")
	private String code;
	@SerializedName("message")
	private String message;

	public final String getCode() {
		return code;
	}

	@Override
	public final String toString() {
		// Produces, for example, "Response [code=0, message=ok]"; a field that is null prints as
		// "null".
		StringBuilder sb = new StringBuilder();
		sb.append("Response").append(" [");
		sb.append("code").append('=').append(this.code).append(", ");
		sb.append("message").append('=').append(this.message);
		sb.append("]");
		return sb.toString();
	}

}
