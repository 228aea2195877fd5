/*
 * Maps CSS float left or right to an UpdateLayoutValueStyle with value 0 or 1, used both as the
 * block's paragraph style and as an inline style.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.UpdateLayoutValueStyle;

final class FloatTagHandler implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
    	UpdateLayoutValueStyle spanStyle = null;
        // 0: float left, 1: float right
        if (cssProperty.getValue().equalsIgnoreCase("left")) {
        	spanStyle = new UpdateLayoutValueStyle(0);
        } else if (cssProperty.getValue().equalsIgnoreCase("right")) {
        	spanStyle = new UpdateLayoutValueStyle(1);
        }
        // For any other value, null is passed here and no inline style is added.
        state.blockStyle.setParagraphStyle(spanStyle);
        if(spanStyle != null){
        	state.addStyle(spanStyle);
        }
    }
}
