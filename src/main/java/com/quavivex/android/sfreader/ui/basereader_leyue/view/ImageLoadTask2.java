/*
 * Background job for NetEpubContentView images. It opens the URL through the view's openStream,
 * decodes the stream with BitmapUtil into bitmap, and posts a LoadedDrawableTask that turns the
 * result into the callback's drawable.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.Bitmap;

import com.quavivex.android.util.BitmapUtil;
import com.quavivex.lereader.core.text.html.DrawableCallback;

import java.io.InputStream;

final class ImageLoadTask2 implements Runnable
{
	final NetEpubContentView view;
	private final DrawableCallback callback;
	private final String url;
	Bitmap bitmap;

	ImageLoadTask2(NetEpubContentView view, DrawableCallback cb, String url)
	{
		this.view = view;
		this.callback = cb;
		this.url = url;
		bitmap = null;
	}

	@Override
	public final void run()
	{
		// Skips all work when the callback is already loaded.
		if (!callback.isLoaded())
		{
			try
			{
				InputStream is = view.openStream(url);
				bitmap = BitmapUtil.decodeStream(view.getResources(),is);
			} catch (Exception e){
				
			}
			// Posted even when fetching or decoding threw, so the callback then receives a null
			// drawable.
			LoadedDrawableTask task = new LoadedDrawableTask(this, callback);
			view.postOnUi(task);
		}
	}
}
