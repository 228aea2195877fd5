/*
 * Holds a book cover's raw bytes with its id and title; toString shows only the id and title.
 */
package com.quavivex.lereader.core.format;

public final class BookCover {

	protected String id;
	protected String title;
	protected byte[] data;

	public BookCover(String pId, String pTitle, byte[] pData) {
		this.id = pId;
		this.title = pTitle;
		this.data = pData;
	}

	public final byte[] getData() {
		return data;
	}

	@Override
	public final String toString() {
		return "id: " + this.id + "; title: " + this.title;
	}
}
