package com.quavivex.lereader.core.text.html;

import android.graphics.Typeface;

import com.quavivex.lereader.core.text.style.SpanHolder;
import com.quavivex.lereader.core.text.style.StyleSpan;

/**
 * Draws the element in italics: a new Typeface.ITALIC StyleSpan goes to HtmlSpanParser.addSpan
 * along with the tag state.
 */
final class ItalicSpanHandler implements SpanHandler2 {
    @Override
    public final void handleSpan(HtmlTagState state, HtmlSpanParser helper) {
        SpanHolder spanHolder = helper.spanHolder;
        HtmlSpanParser.addSpan(state, new StyleSpan(Typeface.ITALIC));
    }
}
