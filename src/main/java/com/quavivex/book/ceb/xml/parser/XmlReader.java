package com.quavivex.book.ceb.xml.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

/**
 * xml读取类：按顺序读取输入流，记录当前所在的元素，并把文本交给处理类
 */
public final class XmlReader {

	/**
	 * xml元素
	 */
	public static final class Element {
		private final String name;

		Element(String name) {
			this.name = name;
		}

		/**
		 * @return 元素名称，不带名字空间前缀
		 */
		public final String getName() {
			return name;
		}
	}

	private final InputStream is;
	private XmlHandler handler;
	private final Stack<Element> elements = new Stack<Element>();

	public XmlReader(InputStream is) {
		this.is = is;
	}

	public final void setHandler(XmlHandler handler) {
		this.handler = handler;
	}

	/**
	 * @return 当前所在的元素，不在任何元素中时为null
	 */
	public final Element getCurrentElement() {
		return elements.isEmpty() ? null : elements.peek();
	}

	/**
	 * 解析输入流，解析失败时抛出运行时异常
	 */
	public final void parse() {
		elements.clear();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, new DefaultHandler() {
				// SAX may split one text run, e.g. at "&amp;"; the handler gets it whole.
				private final StringBuilder text = new StringBuilder();

				private void flush() {
					if (handler != null && !elements.isEmpty() && text.length() > 0) {
						handler.characters(text.toString().toCharArray(), 0, text.length());
					}
					text.setLength(0);
				}

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					flush();
					// Without namespace awareness the prefix stays in qName, e.g. "dc:title";
					// the element is known by the part after the colon.
					String name = qName.substring(qName.indexOf(':') + 1);
					elements.push(new Element(name));
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					flush();
					elements.pop();
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
