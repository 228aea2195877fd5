/*
 * Renders the element bold by handing a new Typeface.BOLD StyleSpan and the current tag state to
 * HtmlSpanParser.addSpan.
 */
package com.quavivex.lereader.core.text.html;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.style.SpanHolder;
import com.quavivex.lereader.core.text.style.StyleSpan;

final class StrongSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.addSpan(state, new StyleSpan(Typeface.BOLD));
    }
}
