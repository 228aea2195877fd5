/*
 * Parses the value with parseLength and stores it as the bottom width of the block's BorderStyle.
 * Nothing happens when that style is absent or the length fails to parse.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.BorderStyle;

final class RightIndentHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		BorderStyle borderStyle = styleBuilder.blockStyle.getFontStyle();
		if (borderStyle != null) {
			Integer width = styleBuilder.parseLength(property.getValue());
			if (width != null) {
				borderStyle.setBottomWidth(width);
			}
		}
	}
}
