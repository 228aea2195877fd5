/*
 * Adds twice the view font size above and below the block, 32 each at font size 16, and applies a
 * SmallItalicSpan to the element.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.style.SmallItalicSpan;
import com.quavivex.lereader.core.text.style.SpanHolder;

final class IndentSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        state.blockStyle.addTop(state.metrics.fontSize * 2);
        state.blockStyle.addBottom(state.metrics.fontSize * 2);
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.addSpan(state, new SmallItalicSpan());
    }
}
