/*
 * Parses an OPF stream by building an XmlReader over it and an OpfMetadataHandler bound to that
 * reader, then running the reader. getHandler returns null until parse has run.
 */
package com.quavivex.book.ceb.opf;

import com.quavivex.book.ceb.xml.parser.XmlReader;

import java.io.InputStream;

/**
 * opf数据解析--用于获取电子书的属性信息
 */
public final class OpfParser {
	OpfMetadataHandler handler;
	InputStream is;

	/**
	 * opf信息解析的构建函数
	 * @param is
	 *            输入流
	 */
	public OpfParser(InputStream is) {
		this.is = is;
	}

	/**
	 * 解析电子书信息
	 */
	public final void parse() {
		XmlReader xml = new XmlReader(this.is);
		this.handler = new OpfMetadataHandler(xml);
		xml.setHandler(this.handler);
		xml.parse();
	}

	/**
	 * @return 返回电子书的文件信息的处理类
	 */
	public final OpfMetadataHandler getHandler() {
		return handler;
	}

}
