/*
 * Builds one SAX XMLReader per parser and hands it, with the loaders, token, listener and metrics,
 * to the content handler a subclass creates; parse and getResult both delegate to that single
 * handler.
 */
package com.quavivex.lereader.core.text.html;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

import com.quavivex.lereader.core.text.StyleNode;
import com.quavivex.lereader.core.text.TaskToken;

/**
 * Html文件解析入口
 * 通过HtmlParser的create方法创建并获取HtmlParser，然后调用它的parse方法，
 * 再通过getResult方法获取解析结果StyleNode
 */
public abstract class HtmlParser {
	
	/**
	 * Shared placeholder that HtmlTagState.removeStyle writes into removed slots, so the style
	 * array keeps its length and order.
	 */
	public static NoOpCharacterStyle noOpStyle = new NoOpCharacterStyle();
	
	public static final String TAG = HtmlParser.class.getSimpleName();

    private HtmlContentHandler htmlContentHandler;

    /**
     * 获取HtmlParser
     */
    public static HtmlParser create(int type, StyleSheetSource styleSheetSource, ResourceLoader resourceLoader, TaskToken taskToken, TagListener tagListener, ViewMetrics viewMetrics) {
    	HtmlParser parser = null;
    	// Type 0 gives XmlReaderParserBase, type 1 gives XmlReaderParser, and any other value
    	// returns null, so callers must check the result.
    	switch(type){
    		case 0:{
    			parser = new XmlReaderParserBase(styleSheetSource, resourceLoader, taskToken, tagListener, viewMetrics);
    			break;
    		}
    		case 1:{
    			parser = new XmlReaderParser(styleSheetSource, resourceLoader, taskToken, tagListener, viewMetrics);
    			break;
    		}
        }
    	return parser;
    }

    protected HtmlParser(StyleSheetSource styleSheetSource, ResourceLoader resourceLoader, TaskToken taskToken, TagListener tagListener, ViewMetrics viewMetrics) {
		XMLReader xmlReader;
		try {
			// Any failure while creating the SAX parser is rethrown unchecked, so construction
			// either succeeds with a handler or throws.
			xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		} catch (SAXNotRecognizedException e) {
			throw new RuntimeException(e);
		} catch (SAXNotSupportedException e) {
			throw new RuntimeException(e);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// createHandler runs inside this constructor, before a subclass's own field initializers,
		// so implementations should use only the arguments passed in.
		this.htmlContentHandler = createHandler(styleSheetSource, resourceLoader, xmlReader, taskToken, tagListener, viewMetrics);
    }

    protected abstract HtmlContentHandler createHandler(StyleSheetSource spineReader, ResourceLoader resourceLoader, XMLReader reader, TaskToken taskToken, TagListener tagListener, ViewMetrics viewMetrics);

    /**
     * Returns the parsed style node
     */
    public final StyleNode getResult() {
        return htmlContentHandler.getResult();
    }

    /**
     * Runs the parse task
     */
    public final void parse(InputSource is) {
        this.htmlContentHandler.parse(is);
    }
}
