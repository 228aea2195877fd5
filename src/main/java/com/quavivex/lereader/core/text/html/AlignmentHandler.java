/*
 * Maps a CSS alignment value onto a ValueStyle for the current tag state: 'left', 'right' and
 * 'center', in any case, become 0, 1 and 2.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.ValueStyle;

final class AlignmentHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		ValueStyle style = null;
		if (property.getValue().equalsIgnoreCase("left")) {
			style = new ValueStyle(0);
		} else if (property.getValue().equalsIgnoreCase("right")) {
			style = new ValueStyle(1);
		} else if (property.getValue().equalsIgnoreCase("center")) {
			style = new ValueStyle(2);
		}
		// Any other value, such as 'justify', leaves style null and adds nothing.
		if (style != null) {
			styleBuilder.addStyle(style);
		}
	}
}
