/*
 * A PhotoView for one cartoon page that takes its content size from the adapter's BaseCartoonView,
 * so every page of one view reports the same width and height.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;

import com.quavivex.lereader.core.cartoon.photoview.PhotoView;

final class CartoonPhotoView extends PhotoView {
	/**
	 * Kept only to reach its view when sizes are asked for.
	 */
	final CartoonPagerAdapter adapter;

	CartoonPhotoView(CartoonPagerAdapter pagerAdapter, Context context) {
		super(context);
		this.adapter = pagerAdapter;
	}

	/**
	 * getContentWidth() and getContentHeight() read their values from the adapter's BaseCartoonView.
	 */
	@Override
	public final float getContentWidth() {
	    return BaseCartoonView.getPageWidth(adapter.view);
	}

	@Override
	public final float getContentHeight() {
	    return BaseCartoonView.getPageHeight(adapter.view);
	}
}
