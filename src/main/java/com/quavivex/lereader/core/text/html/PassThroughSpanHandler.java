/*
 * Forwards the tag state and parser to HtmlSpanParser.passThrough, adding no style of its own.
 */
package com.quavivex.lereader.core.text.html;

final class PassThroughSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        HtmlSpanParser.passThrough(state, helper);
    }
}
