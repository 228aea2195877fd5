/*
 * Parses a JSON string into OrderedResultEnvelope and returns its response, or null when Gson
 * yields no envelope or the key is absent.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.Gson;
import com.quavivex.android.reader.data.OrderedResult;

public final class OrderedResultParser {

	public static OrderedResult parseOrderedResult(String jsonString) {
		OrderedResultEnvelope envelope = new Gson().fromJson(jsonString, OrderedResultEnvelope.class);
		if (envelope != null) {
			OrderedResult response = envelope.getResponse();
			return response;
		}
		return null;
	}
	
}
