/*
 * Passes taps from a photo view or HorPageView on to the CartoonView, which turns pages by tap
 * position.
 */
package com.quavivex.lereader.core.cartoon;

import com.quavivex.lereader.core.cartoon.photoview.PhotoTapListener;

final class PhotoTapForwarder implements PhotoTapListener {

	final CartoonView cartoonView;

	PhotoTapForwarder(CartoonView cartoonView) {
		this.cartoonView = cartoonView;
	}

	@Override
	public final void onTap(float x, float y) {
		cartoonView.handleTap(x, y);
	}

}
