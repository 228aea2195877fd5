package com.quavivex.lereader.core.text.html;

import org.xml.sax.XMLReader;

import com.quavivex.lereader.core.text.TaskToken;

/**
 * Type 0 of HtmlParser.create: parses like {@link XmlReaderParser} but without style sheets, so a
 * document shows with the styling of its tags and style attributes only.
 */
public class XmlReaderParserBase extends HtmlParser {

	XmlReaderParserBase(StyleSheetSource styleSheetSource, ResourceLoader resourceLoader, TaskToken taskToken, TagListener tagListener,
			ViewMetrics viewMetrics) {
		super(styleSheetSource, resourceLoader, taskToken, tagListener, viewMetrics);
	}

	@Override
	protected HtmlContentHandler createHandler(StyleSheetSource styleSheetSource, ResourceLoader resourceLoader, XMLReader reader,
			TaskToken taskToken, TagListener tagListener, ViewMetrics viewMetrics) {
		return new HtmlSpanParser(null, resourceLoader, reader, taskToken, tagListener, viewMetrics);
	}
}
