/*
 * Concrete HtmlParser, chosen by create for type 1, whose content handler is an HtmlSpanParser.
 */
package com.quavivex.lereader.core.text.html;

import org.xml.sax.XMLReader;

import com.quavivex.lereader.core.text.TaskToken;

public final class XmlReaderParser extends HtmlParser {
	
	XmlReaderParser(StyleSheetSource styleSheetSource, ResourceLoader resourceLoader, TaskToken taskToken, TagListener tagListener, ViewMetrics viewMetrics) {
		super(styleSheetSource, resourceLoader, taskToken, tagListener, viewMetrics);
	}

    @Override
    protected final HtmlContentHandler createHandler(StyleSheetSource styleSheetSource, ResourceLoader resourceLoader, XMLReader reader, TaskToken taskToken, TagListener tagListener, ViewMetrics viewMetrics) {
        // Called from the base constructor, so it uses only its arguments; every parse through
        // this parser goes to the returned handler.
        return new HtmlSpanParser(
        		styleSheetSource, resourceLoader, reader, taskToken, tagListener, viewMetrics);
    }
}
