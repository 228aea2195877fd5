/*
 * Hands the bitmap that ImageLoadTask2 loaded to the callback as a BitmapDrawable, or null when
 * loading failed.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.drawable.BitmapDrawable;

import com.quavivex.lereader.core.text.html.DrawableCallback;

final class LoadedDrawableTask implements Runnable
{
	final ImageLoadTask2 task;
	private final DrawableCallback callback;

	LoadedDrawableTask(ImageLoadTask2 task, DrawableCallback callback)
	{
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		BitmapDrawable bd = null;
		if (task.bitmap != null)
		{
			// Passing the view's resources gives the drawable the display's density.
			bd = new BitmapDrawable(task.view.getResources(), task.bitmap);
		}
		callback.setDrawable(bd);
	}
}
