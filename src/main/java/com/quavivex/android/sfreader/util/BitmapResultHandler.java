/*
 * Is bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
 * message. It passes the bitmap, with the URL and name fixed at construction, to callback; other
 * what values and a null callback are ignored.
 */
package com.quavivex.android.sfreader.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把加载好的图片交给BitmapCallback：消息what为0，obj为图片
 */
final class BitmapResultHandler extends Handler {

	private final BitmapCache cache;
	private final String bitmapUrl;
	private final String bitmapName;
	private final BitmapCallback callback;

	BitmapResultHandler(BitmapCache cache, String bitmapUrl, String bitmapName, BitmapCallback callback) {
		super(Looper.getMainLooper());
		this.cache = cache;
		this.bitmapUrl = bitmapUrl;
		this.bitmapName = bitmapName;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && callback != null) {
			callback.onBitmapReady((Bitmap) msg.obj, bitmapUrl, bitmapName);
		}
	}
}
