/*
 * A horizontal page view whose content width and height are read on every call from the
 * BaseCartoonView it was built with. It reads them through that class's static page-size getters,
 * so a size change there shows up here without any update call.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;

import com.quavivex.lereader.core.cartoon.HorPageView;

final class CartoonPageView extends HorPageView {
	final BaseCartoonView cartoonView;

	CartoonPageView(BaseCartoonView cartoonView, Context context) {
		super(context);
		this.cartoonView = cartoonView;
	}

	@Override
	public final float getContentWidth() {
		return BaseCartoonView.getPageWidth(cartoonView);
	}

	@Override
	public final float getContentHeight() {
		return BaseCartoonView.getPageHeight(cartoonView);
	}
}
