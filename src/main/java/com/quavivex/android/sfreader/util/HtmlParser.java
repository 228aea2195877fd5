/*
 * Builds a SAX XMLReader from the default parser factory and hands it, with the source string, to
 * XmlSpannedParser, returning that parser's Spanned result.
 */
package com.quavivex.android.sfreader.util;

import android.text.Spanned;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/** 
 * <p>Description: 解析Html格式</p>
 */
public final class HtmlParser {
	public static Spanned parseHtml(String originalSource) {
		Spanned result = null;
		XMLReader xe = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			xe = sp.getXMLReader();
		} catch (SAXNotRecognizedException e) {
			// These two SAXException subclasses are caught first and return null without parsing.
			// Any other SAXException or a ParserConfigurationException is only printed, and xe is
			// still passed on as null.
			return result;
		} catch (SAXNotSupportedException e) {
			return result;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
		result = new XmlSpannedParser(originalSource, xe).parse();
		return result;
	}
}
