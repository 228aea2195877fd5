/*
 * Parses a JSON string into TotalCountEnvelope, using the type from TotalCountTypeToken, and logs
 * it under "parserlog" when it is non-null.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.Gson;
import com.quavivex.android.util.Logger2;

import java.lang.reflect.Type;

public final class TotalCountParser {

	public final TotalCountEnvelope parseTotalCount(String string) {
		Type listType = (new TotalCountTypeToken(this)).getType();
		TotalCountEnvelope info = (TotalCountEnvelope) new Gson().fromJson(string, listType);
		// The log uses the envelope's default toString, not TotalCountBody's formatted text.
		if (info != null)
			Logger2.logInfoWithTag("parserlog", "info = " + info.toString());
		else 
			info = null;
		return info;
	}
	
}
