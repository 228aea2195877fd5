/*
 * Final step of a cartoon image load: wraps the bitmap that ImageDecodeTask decoded in a drawable
 * and passes it to the waiting callback.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.drawable.BitmapDrawable;

import com.quavivex.lereader.core.text.html.DrawableCallback;

final class DecodedDrawableTask implements Runnable
{
	final ImageDecodeTask task;
	private final DrawableCallback callback;

	DecodedDrawableTask(ImageDecodeTask task, DrawableCallback callback)
	{
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		BitmapDrawable bd = null;
		// A null bitmap from a failed fetch or decode still reaches the callback, as a null
		// drawable.
		if (task.bm != null)
		{
			bd = new BitmapDrawable(task.bm);
			// Targeting the screen's densityDpi makes the drawable scale to this display.
			bd.setTargetDensity(task.source.cartoonView.getResources()
					.getDisplayMetrics().densityDpi);
		}
		callback.setDrawable(bd);
	}
}
