package com.quavivex.book.ceb.xml.parser;

/**
 * xml文本内容的处理接口，由XmlReader在读到元素文本时回调
 */
public interface XmlHandler {

	/**
	 * 读到当前元素的文本
	 * @param ch 字符数组
	 * @param start 文本开始位置
	 * @param length 文本长度
	 */
	void characters(char[] ch, int start, int length);
}
