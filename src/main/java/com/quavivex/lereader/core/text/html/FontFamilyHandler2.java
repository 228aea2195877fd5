/*
 * Stores the raw CSS property value as the tag's font family, overwriting whatever an earlier
 * declaration set.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class FontFamilyHandler2 implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
        String fontFace = cssProperty.getValue();
        state.fontFamily = fontFace;
    }
}
