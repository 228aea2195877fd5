/*
 * Gson binding whose "response" object maps straight to OrderedResult, with no body type in
 * between; OrderedResultParser unwraps it.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.reader.data.OrderedResult;

public class OrderedResultEnvelope {

	@SerializedName("response")
	private OrderedResult response;

	public final OrderedResult getResponse() {
		return this.response;
	}
}
