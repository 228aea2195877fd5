/*
 * SAX content handler that also drives parsing of an InputSource and hands back the resulting
 * StyleNode.
 */
package com.quavivex.lereader.core.text.html;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;

import com.quavivex.lereader.core.text.StyleNode;

public interface HtmlContentHandler extends ContentHandler {

    public StyleNode getResult();
    public void parse(InputSource is);

}
