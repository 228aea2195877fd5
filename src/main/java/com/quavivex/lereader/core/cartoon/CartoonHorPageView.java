/*
 * Supplies the landscape HorPageView with the size of the current page image. It reads the size
 * lazily from the owning CartoonView's text layout and stores it in that view's shared width and
 * height caches, so later calls skip the lookup.
 */
package com.quavivex.lereader.core.cartoon;

import android.content.Context;
import android.graphics.Rect;

final class CartoonHorPageView extends HorPageView {

	final CartoonView cartoonView;

	@Override
	public final float getContentWidth() {
		// A cache at zero or below counts as unknown. A null item rect leaves it unset, so that
		// value is returned and the next call tries again.
		if(cartoonView.cachedWidth <= 0) {
			Rect itemRect = cartoonView.textLayout.getItemRect(cartoonView.pageOffset, cartoonView.pageIndex);
			if(itemRect != null) {
				cartoonView.cachedWidth = itemRect.width();
			}
		}
		return cartoonView.cachedWidth;
	}

	@Override
	public final float getContentHeight() {
		if(cartoonView.cachedHeight <= 0) {
			Rect itemRect = cartoonView.textLayout.getItemRect(cartoonView.pageOffset, cartoonView.pageIndex);
			if(itemRect != null) {
				cartoonView.cachedHeight = itemRect.height();
			}
		}
		return cartoonView.cachedHeight;
	}

	CartoonHorPageView(CartoonView cartoonView, Context context) {
		super(context);
		this.cartoonView = cartoonView;
	}

}
