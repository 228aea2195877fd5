/*
 * Applies a parsed background color as a block highlight for block-like tags or as an inline span
 * otherwise.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.BackgroundColorSpan;

import com.quavivex.lereader.core.text.StyleParser;
import com.quavivex.lereader.core.text.html.css.CssProperty;

final class BackgroundColorTagHandler implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
    	Integer color = StyleParser.parseColor(cssProperty.getValue());
		if (color != null) {
			BackgroundColorSpan span = new BackgroundColorSpan(color);
			// Any tag name containing h, such as h2 or th, takes the block path; a value that
			// parses to no color does nothing.
			if (state.tagName.equals("div")
					|| state.tagName.equals("p")
					|| state.tagName.indexOf("h") != -1
					|| state.tagName.equals("body")) {
				state.blockStyle.setHighlight(span);
			} else {
				state.addStyle(span);
			}
		}
    }
}
