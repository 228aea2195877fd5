/*
 * Passes both the tag state and this factory instance to SpanFactory.pushNestedSpan.
 */
package com.quavivex.lereader.core.text.html;

final class NestedSpanHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushNestedSpan(styleBuilder, spanFactory);
	}
}
