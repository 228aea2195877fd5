/*
 * Outer Gson binding for a content reply, whose "response" object maps to ContentInfoBody.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public class ContentInfoEnvelope {

	@SerializedName("response")
	private ContentInfoBody response;

	public final ContentInfoBody getResponse() {
		return this.response;
	}

}
