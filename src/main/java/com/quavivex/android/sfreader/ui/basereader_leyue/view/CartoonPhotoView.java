package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;

import com.quavivex.lereader.core.cartoon.photoview.PhotoView;

final class CartoonPhotoView extends PhotoView {
	final CartoonPagerAdapter adapter;

	CartoonPhotoView(CartoonPagerAdapter pagerAdapter, Context context) {
		super(context);
		this.adapter = pagerAdapter;
	}

	/**
	 * a() and b() read their values from the adapter's BaseCartoonView.
	 */
	@Override
	public final float a() {
	    return BaseCartoonView.getPageWidth(adapter.view);
	}

	@Override
	public final float b() {
	    return BaseCartoonView.getPageHeight(adapter.view);
	}
}
