/*
 * Runs on the cartoon view's image executor. It fetches an image through
 * CartoonImageSource.openStream and decodes it into bm. It then posts a DecodedDrawableTask
 * through postOnUi, which reads bm and delivers the drawable.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavivex.lereader.core.text.html.DrawableCallback;

import java.io.InputStream;

final class ImageDecodeTask implements Runnable
{
	final CartoonImageSource source;
	private final DrawableCallback callback;
	private final String url;
	Bitmap bm;

	ImageDecodeTask(CartoonImageSource iss, DrawableCallback cb, String url)
	{
		this.source = iss;
		this.callback = cb;
		this.url = url;
		bm = null;
	}

	@Override
	public final void run()
	{
		// If the callback already holds its image, nothing is fetched or posted.
		if (!callback.isLoaded())
		{
			try
			{
				InputStream in = source.openStream(url);
				if (in != null)
				{
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					opts.inScaled = false;
					opts.inPurgeable = true;
					try {
						bm = BitmapFactory.decodeStream(in);
					} finally {
						// The stream is closed even when decoding throws.
						in.close();
					}
				}
			} catch (Exception e){
				
			}
			// Posted even after a failure, which the catch above swallows, so the callback always
			// gets an answer: a null drawable when bm stayed null.
			DecodedDrawableTask task = new DecodedDrawableTask(this,callback);
			source.cartoonView.postOnUi(task);
		}
	}
}
