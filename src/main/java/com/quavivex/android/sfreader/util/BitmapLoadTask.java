/*
 * Fetches one image for a BitmapCache as a Runnable on a worker thread: run passes itself, the URL
 * (in two parameters) and the handler on to ImageLoadTask. Loader reads the cache file first,
 * loads the image only if that gives nothing, and stores results through the owning cache.
 */
package com.quavivex.android.sfreader.util;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 在后台线程为BitmapCache取一张图片：先读缓存文件，没有再加载，取到后存入缓存并交给handler
 */
final class BitmapLoadTask implements Runnable {

	/** 取图片及存缓存的方式，即所属BitmapCache的相应操作 */
	final Loader loader;
	private final String bitmapUrl;
	private final Handler handler;

	BitmapLoadTask(BitmapCache cache, String bitmapUrl, Handler handler, String bitmapName) {
		this.loader = new Loader(cache, bitmapName);
		this.bitmapUrl = bitmapUrl;
		this.handler = handler;
	}

	@Override
	public void run() {
		new ImageLoadTask(this, bitmapUrl, bitmapUrl, handler).run();
	}

	/**
	 * BitmapCache的读取、加载与存储
	 */
	static final class Loader {
		private final BitmapCache cache;
		private final String bitmapName;

		Loader(BitmapCache cache, String bitmapName) {
			this.cache = cache;
			this.bitmapName = bitmapName;
		}

		/**
		 * The image from the cache file, else loaded from bitmapUrl; null when neither works.
		 */
		Bitmap downloadBitmap(String bitmapUrl, String cacheKey) {
			Bitmap bitmap = cache.readBitmapFile(bitmapUrl);
			if (bitmap == null) {
				// The image is loaded only when there is no cache file; ImageLoader's loadBitmap
				// ignores bitmapName and downloads bitmapUrl.
				bitmap = cache.loadBitmap(bitmapName, bitmapUrl);
			}
			return bitmap;
		}

		void cacheBitmap(Bitmap bitmap, String cacheKey) {
			// In ImageLoader this puts the image in the shared memory map and, with the card
			// mounted, writes a PNG named by the key's hashCode.
			cache.storeBitmap(bitmap, cacheKey);
		}
	}
}
