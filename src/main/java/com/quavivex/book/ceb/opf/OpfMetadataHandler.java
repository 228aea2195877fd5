/*
 * Collects book metadata from an OPF document. The XML reader calls characters with text, and the
 * handler stores it in the field matching the reader's current element. Callers read the fields or
 * getters once parsing ends.
 */
package com.quavivex.book.ceb.opf;

import com.quavivex.book.ceb.xml.parser.XmlHandler;
import com.quavivex.book.ceb.xml.parser.XmlReader;

/**
 * opf–meta信息数据处理类
 */
public final class OpfMetadataHandler implements XmlHandler {

	private String bookId; // 电子书的编号
	private String bookName; // 电子书的标题
	private String publisher; // 电子书的发行单位
	private String author; // 电子书的作者
	XmlReader reader;// 执行读取操作
	public String type;
	public String sort;

	public boolean chargeFlag = false;
	public int chargeFirstNum;
	
	public String series;

	public OpfMetadataHandler(XmlReader reader) {
		// 为成员变量reader赋值，为解析xml做准备
		this.reader = reader;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		// Each call overwrites the matching field, so if an element's text arrives in several
		// calls, only the last piece is kept.
		String te = reader.getCurrentElement().getName();
		if (te.equals("bookid")) {
			// 获取opf的book_id值
			this.bookId = new String(ch, start, length);

		} else if (te.equals("bookname")) {
			// 获取opf的title值
			this.bookName = new String(ch, start, length);

		} else if (te.equals("author")) {
			// 获取opf的author值
			this.author = new String(ch, start, length);
		} else if (te.equals("type")) {
			// 获取opf的type值
			this.type = new String(ch, start, length);
			// new String never yields null, so only empty text triggers the default "流式".
			if (this.type == null || this.type.equals("")) {
				this.type = "流式";
			}
		} else if (te.equals("chargeflag")) {
			// 获取opf的chargeflag
			String str = new String(ch, start, length);
			// Only the exact text "是" sets the flag. Any other text leaves it at its current
			// value, which is false by default.
			if (str.equals("是")) {
				this.chargeFlag = true;
			}
		} else if (te.equals("chargefristnum")) {
			// 获取opf的chargefristnum
			String str = new String(ch, start, length);
			// Integer.valueOf throws NumberFormatException on non-numeric or padded text such as "
			// 3".
			this.chargeFirstNum = Integer.valueOf(str);
		} else if (te.equals("sort")) {
			// 获取opf的sort
			this.sort = new String(ch, start, length);
		} else if (te.equalsIgnoreCase("bookseries")) {
			// Unlike the other element names, which are matched case-sensitively, this one is
			// matched ignoring case.
			this.series = new String(ch, start, length);
		}
	}

	/**
	 * @return 返回书籍编号
	 */
	public final String getBookId() {
		return bookId;
	}

	/**
	 * @return 返回书籍名字
	 */
	public final String getBookName() {
		return bookName;
	}

	/**
	 * @return 返回出版社名字
	 */
	public final String getPublisher() {
		return publisher;
	}

	/**
	 * @return 返回作者名字
	 */
	public final String getAuthor() {
		return author;
	}
}
