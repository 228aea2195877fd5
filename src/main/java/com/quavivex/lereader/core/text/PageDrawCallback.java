/*
 * Adapts one page item to DrawCallback: item drawing goes to the owner's listener with the stored
 * page and item indices and the dirty flag, while page drawing goes only to the listener's
 * background drawing.
 */
package com.quavivex.lereader.core.text;

import android.graphics.Canvas;

final class PageDrawCallback implements DrawCallback {

	final TextPager owner;
	private final int pageIndex;
	private final int itemIndex;

	PageDrawCallback(TextPager owner, int pageIndex, int itemIndex) {
		this.owner = owner;
		this.pageIndex = pageIndex;
		this.itemIndex = itemIndex;
	}

	@Override
	public final void drawItem(Canvas canvas, boolean dirty) {
		this.owner.listener.drawPage(canvas, pageIndex, itemIndex, dirty);
	}

	@Override
	public final void drawPage(Canvas canvas, boolean dirty) {
		owner.listener.drawBackground(canvas, dirty);
	}

}
