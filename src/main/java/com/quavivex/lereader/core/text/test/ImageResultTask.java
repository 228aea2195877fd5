/*
 * UI-thread half of image loading. It wraps the decoded bitmap in a BitmapDrawable set to the
 * screen density and passes it to the callback, or passes null when decoding failed.
 */
package com.quavivex.lereader.core.text.test;

import android.graphics.drawable.BitmapDrawable;

import com.quavivex.lereader.core.text.html.DrawableCallback;

final class ImageResultTask implements Runnable{

	ImageResultTask(ImageLoadTask task, DrawableCallback callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void run() {
		BitmapDrawable bd = null;
		if (task.bitmap != null) {
			bd = new BitmapDrawable(task.bitmap);
			// Setting the target density to the screen's controls how the drawable scales the
			// unscaled bitmap when reporting its size.
			bd.setTargetDensity(task.owner.activity.getResources().getDisplayMetrics().densityDpi);
		}
		callback.setDrawable(bd);
	}

	final ImageLoadTask task;
	private final DrawableCallback callback;
}
