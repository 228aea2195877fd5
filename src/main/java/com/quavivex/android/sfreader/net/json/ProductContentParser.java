/*
 * Parses a JSON string into ProductContentEnvelope, using the type from ProductContentTypeToken,
 * and logs it under "parserlog" when it is non-null.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.Gson;
import com.quavivex.android.util.Logger2;

import java.lang.reflect.Type;

public final class ProductContentParser {

	public final ProductContentEnvelope parseProductContent(String string) {
		Type listType = (new ProductContentTypeToken(this)).getType();
		ProductContentEnvelope info = (ProductContentEnvelope) new Gson().fromJson(string, listType);
		// ProductContentEnvelope declares no toString, so the log shows the default Object text.
		if (info != null)
			Logger2.logInfoWithTag("parserlog", "info = " + info.toString());
		else 
			info = null;
		return info;
	}
	
}
