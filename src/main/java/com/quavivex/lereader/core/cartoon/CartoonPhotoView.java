/*
 * Zoomable page image for the portrait ViewPager. It reports its content size from the CartoonView
 * reached through its adapter, using the same cachedWidth and cachedHeight as the landscape page
 * view, so whichever view asks first fills the cache for both.
 */
package com.quavivex.lereader.core.cartoon;

import android.content.Context;
import android.graphics.Rect;

import com.quavivex.lereader.core.cartoon.photoview.PhotoView;

final class CartoonPhotoView extends PhotoView {

	final CartoonPagerAdapter pagerAdapter;

	// content width
	@Override
	public final float getContentWidth() {
		CartoonView cartoonView = pagerAdapter.cartoonView;
		// Zero or below means not yet measured; a null item rect leaves the cache as it is.
		if(cartoonView.cachedWidth <= 0) {
			Rect itemRect = cartoonView.textLayout.getItemRect(cartoonView.pageOffset, cartoonView.pageIndex);
			if(itemRect != null) {
				cartoonView.cachedWidth = itemRect.width();
			}
		}
		return cartoonView.cachedWidth;
	}

	// content height
	@Override
	public final float getContentHeight() {
		CartoonView cartoonView = pagerAdapter.cartoonView;
		if(cartoonView.cachedHeight <= 0) {
			Rect itemRect = cartoonView.textLayout.getItemRect(cartoonView.pageOffset, cartoonView.pageIndex);
			if(itemRect != null) {
				cartoonView.cachedHeight = itemRect.height();
			}
		}
		return cartoonView.cachedHeight;
	}

	CartoonPhotoView(CartoonPagerAdapter cartoonPagerAdapter, Context context) {
		super(context);
		this.pagerAdapter = cartoonPagerAdapter;
	}

}
