/*
 * Adds the value, parsed as one dimension, to the block's top; a shorthand like 10px 5px fails to
 * parse and adds nothing.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class MarginTagHandler implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
        Integer pr = state.parseDimension(cssProperty.getValue());
        if(pr!=null){
        	state.blockStyle.addTop(pr);
        }
    }
}
