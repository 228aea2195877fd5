/*
 * Outer Gson binding for a chapter reply, whose "response" object maps to ChapterBody.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public class ChapterEnvelope {

	@SerializedName("response")
	private ChapterBody response;

	public final ChapterBody getResponse() {
		return this.response;
	}

}
