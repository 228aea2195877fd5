package com.quavivex.lereader.core.text.html;

/**
 * A handler for one CSS property; the same contract as {@link TagHandler}.
 */
interface StyleHandler extends TagHandler {
}
