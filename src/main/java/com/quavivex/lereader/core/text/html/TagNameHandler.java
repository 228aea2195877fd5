/*
 * Copies the raw property value into the tag state's fontFamily field, replacing any earlier
 * value.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class TagNameHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		styleBuilder.fontFamily = property.getValue();
	}
}
