/*
 * Supplies images and raw entry streams from an EpubCartoonView's book archive to the HTML layout
 * code. loadDrawable returns a placeholder at once and queues a CartoonImageLoader on the view's
 * imageExecutor. That loader reads through openStream here, and its CartoonImageDelivery later
 * passes the bitmap to the callback. openStream and exists both look entries up through
 * view.bookData.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.util.CipherUtil;
import com.quavivex.lereader.core.zip.ZipResource;
import com.quavivex.lereader.core.text.html.DrawableCallback;
import com.quavivex.lereader.core.text.html.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;

final class CartoonImageGetter implements ResourceLoader {

	final EpubCartoonView view;

	CartoonImageGetter(EpubCartoonView view) {
		this.view = view;
	}

	@Override
	public final Drawable loadDrawable(String src,
			DrawableCallback callback) {
		// a placeholder is returned while the executor loads the image
		Drawable d = view.getResources().getDrawable(
				R.drawable.html_cache_empty_image_background);

		// Each request gets its own loader, so repeated calls for the same src queue separate
		// loads.
		view.imageExecutor.post(new CartoonImageLoader(this, callback, src));

		return d;
	}

	@Override
	public final Context getContext() {
		return view.getContext().getApplicationContext();
	}

	@Override
	public final InputStream openStream(String src) throws IOException {
		InputStream stream = null;
		// No archive entry for src gives a null stream. Under the suffix test, an entry is
		// decrypted only when bookInfo.isMediaDecode is set and decryptKey is non-empty. In the
		// other branch, any non-empty decryptKey decrypts it.
		ZipResource zipResult = view.bookData.openResource(src);
		if (zipResult != null) {
			if (src.endsWith("") || src.endsWith("")) {
				if (view.bookInfo.isMediaDecode) {
					if (TextUtils.isEmpty(view.decryptKey)) {
						stream = zipResult.openEntryStream();
					} else {
						stream = CipherUtil.decrypt(
								zipResult.openEntryStream(),
								view.decryptKey);
					}
				} else {
					stream = zipResult.openEntryStream();
				}
			} else {
				if (TextUtils.isEmpty(view.decryptKey)) {
					stream = zipResult.openEntryStream();
				} else {
					stream = CipherUtil.decrypt(
							zipResult.openEntryStream(),
							view.decryptKey);
				}
			}
		}
		return stream;
	}

	@Override
	public final boolean exists(String src) {
		return null != view.bookData.openResource(src);
	}
}
