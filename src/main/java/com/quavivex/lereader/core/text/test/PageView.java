/*
 * Drawing surface a page animation works against: its size, draw offsets, page count and indices,
 * and per-page drawing.
 */
package com.quavivex.lereader.core.text.test;

import android.graphics.Canvas;

public interface PageView {
	void setAnimating(boolean animating);

	int getViewWidth();

	int getViewHeight();

	int getPageCount();

	int getDrawLeft();

	int getDrawTop();

	void finishDraw();

	Integer getCurrentPage();

	Integer getNextPage();

	void drawPage(Canvas canvas, int index);
}
