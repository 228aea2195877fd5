/*
 * Maps an href to the string that CssStyleMatcher passes to CssParser.parse.
 */
package com.quavivex.lereader.core.text.html;

public interface UrlResolver {
    String resolve(String href);
}
