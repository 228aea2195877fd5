/*
 * Delegates to the static SpanFactory.resetSpans for the current tag state.
 */
package com.quavivex.lereader.core.text.html;

final class ResetSpanHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.resetSpans(styleBuilder);
	}
}
