/*
 * One node of a book's table of contents, linked to its parent. Parent, index and level are fixed
 * at construction. Level is 1 for a root and the parent's level plus one otherwise, so a child of
 * a level-2 item gets 3. Title, href and page numbers are set later, and expanded can only be
 * switched on.
 */
package com.quavivex.lereader.core.format;

public final class TocItem {

	private String title; // 目录名称
	private String href; // 目录指向文件路径
	/**
	 * The page fields are boxed, so they stay null until set, and unboxing them before that throws
	 * NullPointerException.
	 */
	private Integer startPage; // 目录起始页
	private Integer endPage; // 目录尾页
	private Integer pageCount; // 目前页数
	private int level = 1;
	private boolean expanded;
	private int index;

	private TocItem parent;

	public TocItem(TocItem parseItem, int pIndex) {
		parent = parseItem;
		index = pIndex;
		level = parent == null ? 1 : parent.level + 1;
	}

	public final boolean isExpanded() {
		return this.expanded;
	}

	public final void expand() {
		this.expanded = true;
	}

	public final int getIndex() {
		return index;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getHref() {
		return href;
	}

	public final void setHref(String href) {
		this.href = href;
	}

	public final Integer getStartPage() {
		return startPage;
	}

	public final void setStartPage(Integer startPage) {
		this.startPage = startPage;
	}

	public final Integer getEndPage() {
		return endPage;
	}

	public final void setEndPage(Integer endPage) {
		this.endPage = endPage;
	}

	public final int getLevel() {
		return level;
	}

	public final Integer getPageCount() {
		return pageCount;
	}

	public final void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
}
