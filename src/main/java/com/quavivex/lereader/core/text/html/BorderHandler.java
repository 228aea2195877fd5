/*
 * Applies a border color shorthand to the block's BorderStyle. It picks setColor or a setColors
 * overload by how many space-separated tokens the value has.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.StyleParser;
import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.BorderStyle;

final class BorderHandler implements StyleHandler {
	@Override
	public final void handle(HtmlTagState styleBuilder, CssProperty property) {
		BorderStyle borderStyle = styleBuilder.blockStyle.getFontStyle();
		// Does nothing until a BorderStyle exists. Among the shown handlers only FontFamilyHandler
		// creates one, so it has to run earlier for the block.
		if (borderStyle != null) {
			String valueStr[] = property.getValue().split(" ");
			if (valueStr != null && valueStr.length > 0) {
				// Extra spaces create empty tokens that count toward the length, so 'red  blue'
				// has three. Tokens that fail to parse become color 0, and five or more tokens
				// change nothing.
				if (valueStr.length == 1) {
					//一个值，设置四周颜色，不考虑宽度
					int color = StyleParser.parseColorOrZero(valueStr[0]);
					borderStyle.setColor(color);
				} else if (valueStr.length == 2) {
					//上下 左右：两个值，上/下的边颜色值 左/右的边颜色值
					int color0 = StyleParser.parseColorOrZero(valueStr[0]);
					int color1 = StyleParser.parseColorOrZero(valueStr[1]);
					borderStyle.setColors(color0, color1);
				} else if (valueStr.length == 3) {
					//上 左右 下：三个值，第一个为上 第二个为左/右 第3个为下
					int color0 = StyleParser.parseColorOrZero(valueStr[0]);
					int color1 = StyleParser.parseColorOrZero(valueStr[1]);
					int color2 = StyleParser.parseColorOrZero(valueStr[2]);
					borderStyle.setColors(color0, color1, color2);
				} else if (valueStr.length == 4) {
					//上 右 下  左，四个值：顺时针，上 右 下  左
					int color0 = StyleParser.parseColorOrZero(valueStr[0]);
					int color1 = StyleParser.parseColorOrZero(valueStr[1]);
					int color2 = StyleParser.parseColorOrZero(valueStr[2]);
					int color3 = StyleParser.parseColorOrZero(valueStr[3]);
					borderStyle.setColors(color0, color1, color2, color3);
				}
			}
		}
	}
}
