/*
 * Pushes a new SubscriptSpan onto the current tag state through SpanFactory.pushSpan.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.SubscriptSpan;

final class SubscriptHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushSpan(styleBuilder, new SubscriptSpan());
	}
}
