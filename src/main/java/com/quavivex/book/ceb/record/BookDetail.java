package com.quavivex.book.ceb.record;

/**
 * 电子书的信息类：名称和显示用的文字
 */
public final class BookDetail {

	private final String name;
	private final String text;

	public BookDetail(String name, String text) {
		this.name = name;
		this.text = text;
	}

	public final String getName() {
		return name;
	}

	public final String getText() {
		return text;
	}
}
