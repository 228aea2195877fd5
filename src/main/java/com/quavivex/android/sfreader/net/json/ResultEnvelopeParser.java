/*
 * Parses a JSON string into ResultEnvelope, using the type from ResultTypeToken, and logs it under
 * "parserlog" when it is non-null.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.Gson;
import com.quavivex.android.util.Logger2;

import java.lang.reflect.Type;

public final class ResultEnvelopeParser {

	public final ResultEnvelope parseResultEnvelope(String string) {
		Type listType = (new ResultTypeToken(this)).getType();
		ResultEnvelope info = (ResultEnvelope) new Gson().fromJson(string, listType);
		// The log uses ResultEnvelope's default toString, not the formatted text of
		// ResponseStatus.
		if (info != null)
			Logger2.logInfoWithTag("parserlog", "info = " + info.toString());
		else 
			info = null;
		return info;
	}
	
}
