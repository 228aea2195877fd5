package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.quavivex.lereader.core.text.html.DrawableCallback;

import java.io.InputStream;

/**
 * Downloads and decodes one image of a LeyueReaderView2 in the background, then hands it to the
 * callback on the main thread. A callback that already has its image is left alone.
 */
final class ImageLoadTask implements Runnable {

	final LeyueReaderView2 view;
	private final DrawableCallback callback;
	private final String url;

	ImageLoadTask(LeyueReaderView2 view, DrawableCallback callback, String url) {
		this.view = view;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void run() {
		if (callback.isLoaded()) {
			return;
		}
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = view.openStream(url);
			if (is != null) {
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (Exception e) {
			Log.w(BaseReaderView.TAG, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// nothing left to do
				}
			}
		}
		final Bitmap result = bitmap;
		// Delivered either way, null when loading failed.
		view.postOnUi(new Runnable() {
			@Override
			public void run() {
				callback.setDrawable(result != null ? new BitmapDrawable(view.getResources(), result) : null);
			}
		});
	}
}
