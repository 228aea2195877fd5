/*
 * Pushes a new SuperscriptSpan onto the current tag state through the static SpanFactory.pushSpan.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.SuperscriptSpan;

final class SuperscriptHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushSpan(styleBuilder, new SuperscriptSpan());
	}
}
