/*
 * Resets the current tag's block style through HtmlSpanParser.resetBlockStyle when this handler is
 * dispatched for an element.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.style.SpanHolder;

final class BlockResetSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.resetBlockStyle(state);
    }
}
