/*
 * Shrinks the element's text to 0.8 of its size, 20 becoming 16, by adding a RelativeSizeSpan
 * through HtmlSpanParser.addSpan.
 */
package com.quavivex.lereader.core.text.html;

import android.text.style.RelativeSizeSpan;

import com.quavivex.lereader.core.text.style.SpanHolder;

final class SmallSizeSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.addSpan(state, new RelativeSizeSpan(0.8f));
    }
}
