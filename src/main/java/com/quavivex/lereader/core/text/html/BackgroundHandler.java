/*
 * Reads a CSS background shorthand token by token. Colors become BackgroundColorSpans, a url()
 * gives an image path and repeat tokens are skipped. Any other token becomes the width, then the
 * height. Only block-like tags get the image, which is installed with its size as the block's line
 * style.
 */
package com.quavivex.lereader.core.text.html;

import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.quavivex.lereader.core.text.StyleParser;
import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.BackgroundImageSpan;

final class BackgroundHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		boolean isInBlock = styleBuilder.tagName.equals("body") || styleBuilder.tagName.equals("div") || styleBuilder.tagName.equals("p")
				|| styleBuilder.tagName.indexOf("h") != -1;
		String valueStr[] = property.getValue().split(" ");
		String imgPath = null;
		Integer width = null;
		Integer height = null;
		if (valueStr != null) {
			for (int i = 0; i < valueStr.length; i++) {
				String value = valueStr[i];
				if (!TextUtils.isEmpty(value)) {
				    // Color is tried first, so a token that parses as a color is never read as a
				    // url or a size. Each color token adds its own span.
				    Integer color = StyleParser.parseColor(value);
					if (color != null) {
						BackgroundColorSpan style = new BackgroundColorSpan(color);
						if (!isInBlock) {
							styleBuilder.addStyle(style);
						} else {
							styleBuilder.blockStyle.setHighlight(style);
						}
					} else if (value.indexOf("url") != -1) {
						if (isInBlock) {
							//src
							int startIndex = value.indexOf("(") + 1;
							int endIndex = value.indexOf(")");
							if (startIndex >= 0 && startIndex <= endIndex && endIndex <= value.length()) {
								imgPath = value.substring(startIndex, endIndex);
							}
						}
					} else if (value.indexOf("repeat") != -1) {
						//repeat重复
					} else if (isInBlock) {
						// first size value is the width, the second one the height
						if (width == null) {
							// A value from parsePosition wins over parseDimension.
							color = BackgroundImageSpan.parsePosition(value);
							if (color != null) {
								width = color;
							} else {
								width = styleBuilder.parseDimension(value);
							}
						} else {
							// Every size token after the first overwrites height.
							color = BackgroundImageSpan.parsePosition(value);
							if (color != null) {
								height = color;
							} else {
								height = styleBuilder.parseDimension(value);
							}
						}
					}
				}
			}
			if (!TextUtils.isEmpty(imgPath)) {
				// With no size token, width and height are both -1. With a single size token,
				// height is -3.
				if (width == null) {
					width = -1;
					height = -1;
				} else if (height == null) {
					height = -3;
				}
				BackgroundImageSpan style = new BackgroundImageSpan(width, height, imgPath);
				styleBuilder.blockStyle.setLineStyle(style);
			}
		}
	}
}
