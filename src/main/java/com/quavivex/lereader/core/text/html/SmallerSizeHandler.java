/*
 * Pushes a RelativeSizeSpan of 0.8, so 20px text renders at 16px.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.RelativeSizeSpan;

final class SmallerSizeHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushSpan(styleBuilder, new RelativeSizeSpan(0.8f));
	}
}
