package com.quavivex.lereader.core.pdf.jni;

/**
 * One entry of a PDF document's outline: its nesting level (0 at the top), its title and the
 * page it leads to.
 */
public final class OutlineItem {

	public final int level;
	public final String title;
	public final int page;

	public OutlineItem(int level, String title, int page) {
		this.level = level;
		this.title = title;
		this.page = page;
	}
}
