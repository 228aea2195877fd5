/*
 * Base SAX handler for the voice responses. Character data goes into one buffer, and at each
 * element end the subclass's onEnd receives the element name and the trimmed text and may set
 * result. Subclasses see only names and text, because the SAX callbacks are final.
 */
package com.quavivex.android.sfreader.net.voice.codec;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 有声读物接口应答的解析父类：收集每个元素的文本交给子类，结果由getResult取得。元素名不区分大小写
 */
abstract class VoiceXmlHandler<T> extends DefaultHandler {

	/** 解析结果，没有对应元素时为null */
	protected T result;

	private final StringBuilder textBuffer = new StringBuilder();

	public final T getResult() {
		return result;
	}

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
		// Clearing here and after each end means a parent element's text holds only what follows
		// its last child.
		textBuffer.setLength(0);
		// When the parser does not process namespaces, localName can be empty, so qName is used
		// instead.
		onStart(localName == null || localName.length() == 0 ? qName : localName);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		onEnd(localName == null || localName.length() == 0 ? qName : localName, textBuffer.toString().trim());
		textBuffer.setLength(0);
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		textBuffer.append(ch, start, length);
	}
}
