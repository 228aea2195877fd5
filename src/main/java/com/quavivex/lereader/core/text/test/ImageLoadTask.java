/*
 * Background half of image loading. On a pool thread it decodes the image at path from the
 * provider's stream into a bitmap, then posts an ImageResultTask to the UI thread to hand the
 * result to the callback.
 */
package com.quavivex.lereader.core.text.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavivex.lereader.core.text.html.DrawableCallback;

import java.io.InputStream;

final class ImageLoadTask implements Runnable{
	private final String path;
	private final DrawableCallback callback;
	final ImageProvider owner;
	Bitmap bitmap;

	ImageLoadTask(ImageProvider owner, DrawableCallback callback, String path) {
		this.owner = owner;
		this.callback = callback;
		this.path = path;
		bitmap = null;
	}

	@Override
	public final void run() {
		// Skips all work, including the UI post, when the callback already has its drawable.
		if (!callback.isLoaded()) {
			try {
				InputStream ins = owner.openStream(path);
				if (ins != null) {
					try {
					BitmapFactory.Options op = new BitmapFactory.Options();
					// RGB_565 uses two bytes per pixel and drops alpha. inScaled false keeps the
					// decoded pixel size; density is applied later by ImageResultTask.
					op.inPreferredConfig = Bitmap.Config.RGB_565;
					op.inScaled = false;
					op.inPurgeable = true;
					bitmap = BitmapFactory.decodeStream(ins, null, op);
					} finally {
						ins.close();
					}
				}
			} catch (Exception e) {
			}
			// Posted even when decoding failed, so the callback then receives null.
			owner.activity.runOnUiThread(new ImageResultTask(this, callback));
		}
	}
}
