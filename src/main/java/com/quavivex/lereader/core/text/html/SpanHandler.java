package com.quavivex.lereader.core.text.html;

/**
 * Applies a tag's fixed styling through a {@link SpanFactory}; the same role as
 * {@link SpanHandler2}.
 */
interface SpanHandler {
	void handle(HtmlTagState state, SpanFactory spanFactory);
}
