/*
 * Turns a background color value into a BackgroundColorSpan. For block-like tags it becomes the
 * block highlight; for other tags it is added as an inline style.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.BackgroundColorSpan;

import com.quavivex.lereader.core.text.StyleParser;
import com.quavivex.lereader.core.text.html.css.CssProperty;

final class BackgroundColorHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		Integer color = StyleParser.parseColor(property.getValue());
		// A value that fails to parse gives null and is ignored.
		if (color != null) {
			BackgroundColorSpan style = new BackgroundColorSpan(color);
			// The block test matches div, p, body and any tag name that contains 'h', such as h3.
			if (styleBuilder.tagName.equals("div") || styleBuilder.tagName.equals("p") || styleBuilder.tagName.indexOf("h") != -1 || styleBuilder.tagName.equals("body")) {
				styleBuilder.blockStyle.setHighlight(style);
			} else {
				styleBuilder.addStyle(style);
			}
		}
	}
}
