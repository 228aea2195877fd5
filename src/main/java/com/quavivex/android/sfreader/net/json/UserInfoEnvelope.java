/*
 * Outer Gson binding for a user reply, whose "response" object maps to UserInfoBody.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public class UserInfoEnvelope {
	
	@SerializedName("response")
	private UserInfoBody response;

	public final UserInfoBody getResponse() {
		return this.response;
	}

}
