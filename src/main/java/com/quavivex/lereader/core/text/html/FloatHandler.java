/*
 * Maps float 'left' to UpdateLayoutValueStyle(0) and 'right' to UpdateLayoutValueStyle(1). The
 * style is set as the block's paragraph style and also added as an inline style.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.UpdateLayoutValueStyle;

final class FloatHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		UpdateLayoutValueStyle style = null;
		if (property.getValue().equalsIgnoreCase("left")) {
			style = new UpdateLayoutValueStyle(0);
		} else if (property.getValue().equalsIgnoreCase("right")) {
			style = new UpdateLayoutValueStyle(1);
		}
		// Runs even when style is null, for example with 'none'.
		styleBuilder.blockStyle.setParagraphStyle(style);
		if (style != null) {
			styleBuilder.addStyle(style);
		}
	}
}
