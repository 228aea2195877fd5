/*
 * Background task that decodes one requested image through BitmapUtil, then posts a
 * LeyueImageDelivery through the view to hand the bitmap to the callback.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.Bitmap;

import com.quavivex.android.util.BitmapUtil;
import com.quavivex.lereader.core.text.html.DrawableCallback;

final class LeyueImageLoader implements Runnable {

	final LeyueImageGetter getter;

	private final DrawableCallback callback;

	Bitmap bitmap;

	private final String src;

	LeyueImageLoader(LeyueImageGetter getter,
			DrawableCallback callback, String src) {
		this.getter = getter;
		this.callback = callback;
		this.src = src;

		bitmap = null;
	}

	@Override
	public final void run() {
		// A callback that is already loaded is skipped without any delivery. Any exception while
		// opening or decoding leaves bitmap null, so a null drawable is delivered.
		if (!callback.isLoaded()) {
			// Load from source
			try {
				bitmap = BitmapUtil.decodeStream(getter.view
						.getResources(), getter.openStream(src));
			} catch (Exception e) {
				// a failed load delivers null
			}

			// hand the result over to the delivery task
			getter.view
					.postTask(new LeyueImageDelivery(this, callback));
		}
	}
}
