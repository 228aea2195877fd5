/*
 * Pushes a TypefaceSpan for the 'monospace' family onto the current tag state through
 * SpanFactory.pushSpan.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.TypefaceSpan;

final class MonospaceHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushSpan(styleBuilder, new TypefaceSpan("monospace"));
	}
}
