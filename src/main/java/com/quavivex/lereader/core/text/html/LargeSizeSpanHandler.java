/*
 * Scales the element's text to 1.25 times its size, 16 becoming 20, through a RelativeSizeSpan
 * passed to HtmlSpanParser.addSpan.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.RelativeSizeSpan;

import com.quavivex.lereader.core.text.style.SpanHolder;

final class LargeSizeSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.addSpan(state, new RelativeSizeSpan(1.25f));
    }
}
