/*
 * Mutable book metadata whose text fields start as empty strings rather than null, and whose two
 * flags start false.
 */
package com.quavivex.lereader.core.format;

public final class BookInfo {
	public String title = "";
	public String id = "";
	public String author = "";
	public String publisher = "";
	public boolean isMediaDecode;
	public boolean isEnabled = false;

	@Override
	public final String toString() {
		return "BookInfo [title=" + title + ", id=" + id + ", author=" + author
				+ ", publisher=" + publisher + ", isMediaDecode="
				+ isMediaDecode + "]";
	}
}
