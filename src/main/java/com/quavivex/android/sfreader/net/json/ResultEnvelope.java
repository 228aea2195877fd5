/*
 * Gson binding whose "response" object maps to ResponseStatus.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public final class ResultEnvelope {

	@SerializedName("response")
	public ResponseStatus response;

}
