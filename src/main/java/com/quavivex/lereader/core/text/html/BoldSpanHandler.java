/*
 * Marks the current element bold by passing a new StyleSpan with Typeface.BOLD to
 * HtmlSpanParser.addSpan together with the tag state.
 */
package com.quavivex.lereader.core.text.html;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.style.SpanHolder;
import com.quavivex.lereader.core.text.style.StyleSpan;

final class BoldSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.addSpan(state, new StyleSpan(Typeface.BOLD));
    }
}
