package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.drawable.BitmapDrawable;

import com.quavivex.lereader.core.text.html.DrawableCallback;

/**
 * This class will "deliver" the loaded bitmap back to the DrawableCallback.
 * If it can't get the data, it will go with null.
 **/
final class CartoonImageDelivery implements Runnable {

	final CartoonImageLoader loader;

	private final DrawableCallback callback;

	CartoonImageDelivery(CartoonImageLoader loader,
			DrawableCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Obtain result, or null
		BitmapDrawable result = null;
		if (loader.bitmap != null) {
			result = new BitmapDrawable(loader.bitmap);
			result.setTargetDensity(loader.getter.view.getResources()
					.getDisplayMetrics().densityDpi);
		}

		callback.setDrawable(result);
	}
}
