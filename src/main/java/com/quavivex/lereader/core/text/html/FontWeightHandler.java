/*
 * Stores the CSS font weight value verbatim in the tag state; no parsing or mapping happens here.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class FontWeightHandler implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
        state.fontWeight = cssProperty.getValue();
    }
}
