/*
 * Pushes a bold StyleSpan through SpanFactory.pushSpan, exactly as the matching end handler does.
 */
package com.quavivex.lereader.core.text.html;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.style.StyleSpan;

final class BoldStartHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushSpan(styleBuilder, new StyleSpan(Typeface.BOLD));
	}
}
