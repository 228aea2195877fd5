/*
 * Immutable record of a book's id, name and chapter count, set once in the constructor and only
 * read back through the three getters.
 */
package com.quavivex.lereader.core.format;

/**
 * 排版出错时用于报告的书籍信息
 */
public final class BookInfo2 {

	private final String bookId;
	private final String bookName;
	private final int chapterCount;

	public BookInfo2(String bookId, String bookName, int chapterCount) {
		this.bookId = bookId;
		this.bookName = bookName;
		this.chapterCount = chapterCount;
	}

	public final String getBookId() {
		return bookId;
	}

	public final String getBookName() {
		return bookName;
	}

	public final int getChapterCount() {
		return chapterCount;
	}
}
