/*
 * Adds an italic StyleSpan to the tag state only when the value is 'italic', in any case.
 */
package com.quavivex.lereader.core.text.html;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.StyleSpan;

final class ItalicStyleHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		StyleSpan style = null;
		if (property.getValue().equalsIgnoreCase("italic")) {
			style = new StyleSpan(Typeface.ITALIC);
		}
		// Values such as 'oblique' or 'normal' leave style null and add nothing.
		if (style != null) {
			styleBuilder.addStyle(style);
		}
	}
}
