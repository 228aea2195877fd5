/*
 * Callback that applies a tag's effect, given its state and the parser.
 */
package com.quavivex.lereader.core.text.html;

interface SpanHandler2 {
    public void handleSpan(HtmlTagState state, HtmlSpanParser helper);
}
