/*
 * Builds a RelativeSizeSpan from the value with SpanFactory.createRelativeSize and adds it to the
 * tag state. A null result adds nothing.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.RelativeSizeSpan;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class RelativeSizeSpanHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		RelativeSizeSpan style = SpanFactory.createRelativeSize(property.getValue());
		if (style != null) {
			styleBuilder.addStyle(style);
		}
	}
}
