/*
 * Underlines the element's text by passing a new UnderlineSpan and the current tag state to
 * HtmlSpanParser.addSpan.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.UnderlineSpan;

import com.quavivex.lereader.core.text.style.SpanHolder;

final class UnderlineSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.addSpan(state, new UnderlineSpan());
    }
}
