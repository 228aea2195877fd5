/*
 * Raises the element's text above the baseline by adding a SuperscriptSpan through
 * HtmlSpanParser.addSpan with the tag state.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.SuperscriptSpan;

import com.quavivex.lereader.core.text.style.SpanHolder;

final class SuperscriptSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.addSpan(state, new SuperscriptSpan());
    }
}
