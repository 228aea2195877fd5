/*
 * Pushes a new UnderlineSpan onto the current tag state through SpanFactory.pushSpan.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.UnderlineSpan;

final class UnderlineHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushSpan(styleBuilder, new UnderlineSpan());
	}
}
