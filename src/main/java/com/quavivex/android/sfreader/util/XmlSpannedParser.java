/*
 * Turns an Html fragment into styled text by running a SAX reader over it inside an <html> root.
 * startElement pushes each tag with the current text length and the span it calls for, and
 * characters appends the text. endElement pops the latest open tag of that name and spans it from
 * its start to the current end. When the reader is missing or the parse throws, parse returns
 * Html.fromHtml(source) instead.
 */
package com.quavivex.android.sfreader.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * 用XML解析器把简单的Html片段转为带样式的文本。支持b/strong、i/em、u、big、small、
 * font（color属性）、br和p，其他标签只保留其文字。片段须是合乎XML的写法，否则按Html.fromHtml解析
 */
final class XmlSpannedParser extends DefaultHandler {

	private final String source;
	private final XMLReader reader;
	private final SpannableStringBuilder text = new SpannableStringBuilder();
	/** 尚未结束的标签：标签名、起始位置及要加的样式 */
	private final ArrayList<Object[]> openTags = new ArrayList<Object[]>();

	XmlSpannedParser(String source, XMLReader reader) {
		this.source = source;
		this.reader = reader;
	}

	/**
	 * The styled text; with no reader, or source that is not well-formed, what Html.fromHtml
	 * makes of it.
	 */
	Spanned parse() {
		// A null source gives null; a null reader with a source falls back to Html.fromHtml.
		if (reader == null || source == null) {
			return source == null ? null : Html.fromHtml(source);
		}
		// Set before parsing, so the reader's callbacks build this instance's text.
		reader.setContentHandler(this);
		try {
			// A root element, so a fragment with several top-level tags is a document.
			reader.parse(new InputSource(new StringReader("<html>" + source + "</html>")));
		} catch (SAXException e) {
			return Html.fromHtml(source);
		} catch (IOException e) {
			return Html.fromHtml(source);
		}
		return text;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// localName can be empty when the reader does not report namespaces, so qName stands in;
		// lowercasing lets <B> match b.
		String tag = (localName == null || localName.length() == 0 ? qName : localName).toLowerCase();
		Object span = null;
		if (tag.equals("b") || tag.equals("strong")) {
			span = new StyleSpan(Typeface.BOLD);
		} else if (tag.equals("i") || tag.equals("em")) {
			span = new StyleSpan(Typeface.ITALIC);
		} else if (tag.equals("u")) {
			span = new UnderlineSpan();
		} else if (tag.equals("big")) {
			span = new RelativeSizeSpan(1.25f);
		} else if (tag.equals("small")) {
			span = new RelativeSizeSpan(0.8f);
		} else if (tag.equals("font")) {
			String color = attributes.getValue("color");
			if (color != null && color.trim().length() > 0) {
				try {
					span = new ForegroundColorSpan(Color.parseColor(color.trim()));
				} catch (IllegalArgumentException e) {
					// an unknown color leaves the text as it is
				}
			}
		} else if (tag.equals("br")) {
			text.append('\n');
		} else if (tag.equals("p") && text.length() > 0) {
			// A p adds a line break before itself only after some text, so a leading <p> does not
			// start with a blank line.
			text.append('\n');
		}
		// Every element is pushed, even one with no span, so its end tag finds a match; the <html>
		// root is pushed at 0.
		openTags.add(new Object[] { tag, Integer.valueOf(text.length()), span });
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String tag = (localName == null || localName.length() == 0 ? qName : localName).toLowerCase();
		// Searching from the end closes the innermost same-named tag first; an end tag with no
		// open match changes nothing.
		for (int i = openTags.size() - 1; i >= 0; i--) {
			Object[] open = openTags.get(i);
			if (open[0].equals(tag)) {
				openTags.remove(i);
				int start = ((Integer) open[1]).intValue();
				// For <b>hi</b> the start is 0 and the end 2, so bold covers both letters; an
				// empty element adds no span.
				if (open[2] != null && start < text.length()) {
					text.setSpan(open[2], start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (tag.equals("p")) {
					text.append('\n');
				}
				return;
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(new String(ch, start, length));
	}
}
