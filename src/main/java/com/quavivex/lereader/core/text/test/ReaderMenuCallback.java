package com.quavivex.lereader.core.text.test;

/**
 * What the reading menu does with the reading view: page and chapter position, page turns, and
 * the catalog.
 */
interface ReaderMenuCallback {

	void showCatalog();

	void setPageIndex(int index);

	int getPageIndex();

	int getPageCount();

	void turnNextPage();

	void turnPrevPage();

	boolean isNextPageAvailable();

	boolean isPrevPageAvailable();

	int getChapterIndex();

	int getChapterCount();
}
