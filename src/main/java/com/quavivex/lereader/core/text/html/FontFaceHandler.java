/*
 * Copies the CSS property value unparsed into the tag state's fontFamily, replacing any earlier
 * value.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class FontFaceHandler implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
        state.fontFamily = cssProperty.getValue();
    }
}
