/*
 * Creates the block's BorderStyle when it is missing and sets its left style from
 * BorderStyle.parseStyle of the value. The other shown BorderStyle handlers need this object to
 * exist.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.BorderStyle;

final class FontFamilyHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		BorderStyle borderStyle = styleBuilder.blockStyle.getFontStyle();
		if (borderStyle == null) {
			borderStyle = new BorderStyle();
			styleBuilder.blockStyle.setFontStyle(borderStyle);
		}
		int color = BorderStyle.parseStyle(property.getValue());
		borderStyle.setLeftStyle(color);
	}
}
