/*
 * Records where a chapter chunk starts in the stream, how long it is, and its parser.
 */
package com.quavivex.book.umd;

final class ChapterEntry {
	final UmdParser parser;
	public long offset;
	public long length;
	public ChapterEntry(UmdParser parser, long offset, long length) {
		 this.parser = parser;
		 this.offset = offset;
		 this.length = length;
	}
}
