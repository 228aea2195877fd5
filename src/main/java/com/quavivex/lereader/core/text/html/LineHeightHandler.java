/*
 * Parses the value as a color, giving 0 when it cannot be parsed, and stores it as the right color
 * of the block's existing BorderStyle. Without a BorderStyle the value is dropped.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.StyleParser;
import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.BorderStyle;

final class LineHeightHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		BorderStyle borderStyle = styleBuilder.blockStyle.getFontStyle();
		if (borderStyle != null) {
			int color = StyleParser.parseColorOrZero(property.getValue());
			borderStyle.setRightColor(color);
		}
	}
}
