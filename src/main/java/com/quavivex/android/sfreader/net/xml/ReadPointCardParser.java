/*
 * Fills one RequestParams from the key and value elements, wherever they occur. A later element of
 * the same name overwrites the earlier text, and getRequestParams never returns null.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.RequestParams;

/**
 * 阅点券兑换的应答：key（兑换的阅点券）和value（兑换的阅点）
 */
public final class ReadPointCardParser extends LeafTextHandler {

	private final RequestParams requestParams = new RequestParams();

	public RequestParams getRequestParams() {
		return requestParams;
	}

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("key")) {
			requestParams.key = text;
		} else if (tag.equalsIgnoreCase("value")) {
			requestParams.value = text;
		}
	}
}
