/*
 * Pushes a RelativeSizeSpan of 1.25, so 16px text renders at 20px.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.RelativeSizeSpan;

final class LargerSizeHandler implements SpanHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, SpanFactory spanFactory) {
		SpanFactory.pushSpan(styleBuilder, new RelativeSizeSpan(1.25f));
	}
}
