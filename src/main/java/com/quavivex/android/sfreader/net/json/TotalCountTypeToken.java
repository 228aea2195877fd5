/*
 * TypeToken subclass that gives Gson the TotalCountEnvelope type and holds the parser that created
 * it.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.reflect.TypeToken;

final class TotalCountTypeToken extends TypeToken<TotalCountEnvelope> {

	final TotalCountParser parser;

	TotalCountTypeToken(TotalCountParser parser) {
		super();
		this.parser = parser;
	}
	
}
