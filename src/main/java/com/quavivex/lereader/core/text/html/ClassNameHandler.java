/*
 * Copies the raw property value, unparsed, into the tag state's fontWeight field, replacing any
 * earlier value.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class ClassNameHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		styleBuilder.fontWeight = property.getValue();
	}
}
