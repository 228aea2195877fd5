/*
 * Outer Gson binding whose "response" object maps to ImageUrlBody.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public class ImageUrlEnvelope {

	@SerializedName("response")
	private ImageUrlBody response;

	public final ImageUrlBody getResponse() {
		return response;
	}
	
}
