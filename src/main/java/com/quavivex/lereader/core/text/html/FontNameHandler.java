/*
 * Copies the raw CSS property value into the tag state's fontWeight field, replacing any earlier
 * value.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class FontNameHandler implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
        state.fontWeight = cssProperty.getValue();
    }
}
