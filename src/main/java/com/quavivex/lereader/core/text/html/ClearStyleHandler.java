/*
 * Delegates to the static SpanFactory.clearSpans for the current tag state.
 */
package com.quavivex.lereader.core.text.html;

final class ClearStyleHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.clearSpans(styleBuilder);
	}
}
