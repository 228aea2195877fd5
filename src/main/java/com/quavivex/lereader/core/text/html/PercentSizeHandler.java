/*
 * For block-like tags, takes the percentage tokens from the value. The first becomes
 * horizontalPosition and the last of the rest becomes verticalPosition. Other tags are ignored.
 */
package com.quavivex.lereader.core.text.html;

import android.text.TextUtils;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class PercentSizeHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		boolean isInBlock = styleBuilder.tagName.equals("body") || styleBuilder.tagName.equals("div") || styleBuilder.tagName.equals("p")
				|| styleBuilder.tagName.indexOf("h") != -1;
		if (!isInBlock) {
			return;
		}
		String valueStr[] = property.getValue().split(" ");
		String line = null;
		String word = null;
		for (int i = 0; i < valueStr.length; i++) {
			String value = valueStr[i];
			if (!TextUtils.isEmpty(value)) {
				// Only tokens ending in '%' count; all other tokens are skipped.
				if (value.charAt(value.length() - 1) == '%') {
					if (line == null) {
						line = value;
					} else {
						word = value;
					}
				}
			}
		}
		// Example: '50% 25%' sets '50%' and '25%'. A lone '50%' sets verticalPosition to null.
		if (line != null) {
			styleBuilder.horizontalPosition = line;
			styleBuilder.verticalPosition = word;
		}
	}
}
