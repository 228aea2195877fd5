/*
 * Outer Gson binding whose "response" object maps to MonthlyProductContentBody.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public final class ProductContentEnvelope {

	@SerializedName("response")
	public MonthlyProductContentBody response;

}
