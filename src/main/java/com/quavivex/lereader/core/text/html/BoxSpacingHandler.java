/*
 * Expands a box shorthand of one to four tokens into four widths with parseLength, following the
 * usual CSS order. The result is written to the block's BorderStyle.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.BorderStyle;

final class BoxSpacingHandler implements StyleHandler {

	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		BorderStyle borderStyle = styleBuilder.blockStyle.getFontStyle();
		if (borderStyle != null) {
			// Every side defaults to 0. A token that fails to parse, or a value with five or more
			// tokens, therefore writes 0 and overwrites widths set earlier by the single-side
			// handlers.
			int leftWidth = 0, rightWidth = 0, topWidth = 0, bottomWidth = 0;
			String valueStr[] = property.getValue().split(" ");
			if (valueStr != null && valueStr.length > 0) {
				if (valueStr.length == 1) {
					//value
					Integer v = styleBuilder.parseLength(valueStr[0]);
					if (v != null) {
						leftWidth = rightWidth = topWidth = bottomWidth = v;
					}
				} else if (valueStr.length == 2) {
					//vertical horizontal
					Integer v = styleBuilder.parseLength(valueStr[1]);
					if (v != null) {
						leftWidth = rightWidth = v;
					}
					v = styleBuilder.parseLength(valueStr[0]);
					if (v != null) {
						topWidth = bottomWidth = v;
					}
				} else if (valueStr.length == 3) {
					//top horizontal bottom
					Integer v = styleBuilder.parseLength(valueStr[1]);
					if (v != null) {
						leftWidth = rightWidth = v;
					}
					v = styleBuilder.parseLength(valueStr[0]);
					if (v != null) {
						topWidth = v;
					}
					v = styleBuilder.parseLength(valueStr[2]);
					if (v != null) {
						bottomWidth = v;
					}
				} else if (valueStr.length == 4) {
					//top right bottom left
					Integer v = styleBuilder.parseLength(valueStr[3]);
					if (v != null) {
						leftWidth = v;
					}
					v = styleBuilder.parseLength(valueStr[0]);
					if (v != null) {
						topWidth = v;
					}
					v = styleBuilder.parseLength(valueStr[1]);
					if (v != null) {
						rightWidth = v;
					}
					v = styleBuilder.parseLength(valueStr[2]);
					if (v != null) {
						bottomWidth = v;
					}
				}
				// All four setters run whenever the split is non-empty, even if no branch above
				// matched.
				borderStyle.setLeftWidth(leftWidth);
				borderStyle.setRightWidth(rightWidth);
				borderStyle.setTopWidth(topWidth);
				borderStyle.setBottomWidth(bottomWidth);
			}
		}
	}

}
