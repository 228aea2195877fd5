/*
 * Base SAX handler for the response parsers in this package. onStart runs at each element start,
 * and at each end onEnd gets the tag and the trimmed text gathered in one buffer. The buffer is
 * cleared at every start and end, so each element's text is its own direct text, not its
 * children's.
 */
package com.quavivex.android.sfreader.net.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析应答XML的父类：收集每个元素的文本，在元素开始和结束时交给子类。元素名不区分大小写，
 * 解析器不处理名称空间时取qName
 */
abstract class LeafTextHandler extends DefaultHandler {

	/** 数据缓冲区 */
	private StringBuilder textBuffer = new StringBuilder();

	/**
	 * 元素开始
	 */
	protected void onStart(String tag) {
	}

	/**
	 * 元素结束，text为元素中的文本（已去掉首尾空白）
	 */
	protected abstract void onEnd(String tag, String text);

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		// For example, for <a>x<b>y</b>z</a>, the b element gets "y" and the a element gets only
		// "z".
		textBuffer.setLength(0);
		onStart(tagOf(localName, qName));
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		onEnd(tagOf(localName, qName), textBuffer.toString().trim());
		textBuffer.setLength(0);
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		textBuffer.append(ch, start, length);
	}

	private static String tagOf(String localName, String qName) {
		return localName == null || localName.length() == 0 ? qName : localName;
	}

	/**
	 * Gives 0 when the text is not a decimal int. For example, "12" gives 12, "-3" gives -3, and
	 * "", "1.5" or "12a" give 0.
	 */
	static int toInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
