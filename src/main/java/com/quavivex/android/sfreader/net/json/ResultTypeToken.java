/*
 * TypeToken subclass that gives Gson the ResultEnvelope type and holds the parser that created it.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.reflect.TypeToken;

final class ResultTypeToken extends TypeToken<ResultEnvelope> {

	final ResultEnvelopeParser parser;

	ResultTypeToken(ResultEnvelopeParser parser) {
		super();
		this.parser = parser;
	}
	
}
