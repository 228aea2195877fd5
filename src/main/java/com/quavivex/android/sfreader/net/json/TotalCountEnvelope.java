/*
 * Outer Gson binding whose "response" object maps to TotalCountBody.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public final class TotalCountEnvelope {

	@SerializedName("response")
	public TotalCountBody response;

}
