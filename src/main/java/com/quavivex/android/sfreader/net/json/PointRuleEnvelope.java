/*
 * Outer Gson binding for a point-rule reply, whose "response" object maps to PointRuleBody.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public class PointRuleEnvelope {

	@SerializedName("response")
	private PointRuleBody response;

	public final PointRuleBody getResponse() {
		return this.response;
	}
	
}
