package com.quavivex.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavivex.android.sfreader.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * 图片解码
 */
public final class BitmapUtil {

	private static SoftReference<Bitmap> backBitmap;

	private BitmapUtil() {
	}

	/**
	 * Decodes an image stream for the density of res, then closes the stream; null for a null
	 * stream or data that is not an image.
	 */
	public static Bitmap decodeStream(Resources res, InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeResourceStream(res, null, in, null, null);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing more to read
			}
		}
	}

	/**
	 * The page image shown on the back of a book cover as it opens: the paper reading style's
	 * picture. Kept while memory allows.
	 */
	public static synchronized Bitmap getBackBitmap(Context context) {
		Bitmap bitmap = backBitmap == null ? null : backBitmap.get();
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_read_style_paper);
			backBitmap = new SoftReference<Bitmap>(bitmap);
		}
		return bitmap;
	}
}
