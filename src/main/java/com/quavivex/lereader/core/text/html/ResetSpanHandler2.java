/*
 * Clears the tag's inline style through HtmlSpanParser.resetInlineStyle whenever this handler is
 * dispatched for an element.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.style.SpanHolder;

final class ResetSpanHandler2 implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.resetInlineStyle(state);
    }
}
