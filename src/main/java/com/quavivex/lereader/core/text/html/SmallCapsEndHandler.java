/*
 * Pushes an italic StyleSpan through SpanFactory.pushSpan, the same span the small-caps start
 * handler pushes.
 */
package com.quavivex.lereader.core.text.html;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.style.StyleSpan;

final class SmallCapsEndHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushSpan(styleBuilder, new StyleSpan(Typeface.ITALIC));
	}
}
