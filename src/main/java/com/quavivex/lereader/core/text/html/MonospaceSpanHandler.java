/*
 * Switches the element to the monospace font family by adding a TypefaceSpan through
 * HtmlSpanParser.addSpan with the current tag state.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.TypefaceSpan;

import com.quavivex.lereader.core.text.style.SpanHolder;

final class MonospaceSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.addSpan(state, new TypefaceSpan("monospace"));
    }
}
