/*
 * TypeToken subclass whose generic argument gives Gson the ProductContentEnvelope type; it also
 * holds the creating parser.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.reflect.TypeToken;

final class ProductContentTypeToken extends TypeToken<ProductContentEnvelope> {

	final ProductContentParser parser;

	ProductContentTypeToken(ProductContentParser parser) {
		super();
		this.parser = parser;
	}
	
}
