/*
 * Background task that decodes one image for a CartoonImageGetter request, then posts a
 * CartoonImageDelivery through the view. That delivery wraps the bitmap field filled here.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavivex.lereader.core.text.html.DrawableCallback;

import java.io.InputStream;

final class CartoonImageLoader implements Runnable {

	final CartoonImageGetter getter;

	private final DrawableCallback callback;

	Bitmap bitmap;

	private final String src;

	CartoonImageLoader(CartoonImageGetter getter,
			DrawableCallback callback, String src) {
		this.getter = getter;
		this.callback = callback;
		this.src = src;

		bitmap = null;
	}

	@Override
	public final void run() {
		// A callback that already holds its image skips decoding, and no delivery is posted.
		if (!callback.isLoaded()) {
			// Load from source
			try {
				InputStream str = getter.openStream(src);
				if (str != null) {
					try {
						bitmap = BitmapFactory.decodeStream(str);
					} finally {
						// Closing in finally releases the entry stream even if decoding throws. A
						// null stream or any exception leaves bitmap null, so null is delivered.
						str.close();
					}
				}
			} catch (Exception e) {
				// a failed load delivers null
			}

			// hand the result over to the delivery task
			getter.view
					.postTask(new CartoonImageDelivery(this, callback));
		}
	}
}
