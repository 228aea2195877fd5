/*
 * Pushes a new SmallItalicSpan onto the current tag state through the static SpanFactory.pushSpan.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.style.SmallItalicSpan;

final class CodeBlockHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushSpan(styleBuilder, new SmallItalicSpan());
	}
}
