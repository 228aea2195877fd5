package com.quavivex.android.sfreader.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * BitmapCache
 */
public abstract class BitmapCache {
	
	/**
	 * 从缓存读取bitmap
	 * @param bitmapName 图片名称
	 * @param callback 回调
	 * @return bitmap
	 */
	public final Bitmap fetchBitmap(String bitmapName, String bitmapUrl, BitmapCallback callback) {
		// 如果有指定cacheKey的图片就返回，不存在就去加载
		if (hasBitmap(bitmapUrl)) {
			// 有缓存出去取
			SoftReference<Bitmap> reference = getCachedReference(bitmapUrl);
			// The soft reference may already have been cleared by the garbage collector. In that
			// case the bitmap is loaded again.
			if (reference != null && reference.get() != null) {
				return reference.get();
			}
		}
		BitmapResultHandler resultHandler = new BitmapResultHandler(this, bitmapUrl, bitmapName, callback);
		// 没有缓存就异步加载
		BitmapLoadTask task = new BitmapLoadTask(this, bitmapUrl, resultHandler, bitmapName);
		SingleThreadExecutor.getInstance().execute(task);
		// Returns null whenever a load is needed. Each such call starts a new task, even for a URL
		// that is already loading.
		return null;
	}
	
	/**
	 * 加载图片
	 */
	protected abstract Bitmap loadBitmap(String bitmapName, String bitmapUrl);
	
	/**
	 * 存储图片
	 * @param bmp
	 * @param bitmapUrl
	 */
	protected abstract void storeBitmap(Bitmap bmp, String bitmapUrl);
	
	/**
	 * 读取图片
	 * @param bitmapUrl
	 * @return
	 */
	protected abstract Bitmap readBitmapFile(String bitmapUrl);
	
	/**
	 * 是否有图片
	 * @param cacheKey
	 * @return
	 */
	protected abstract boolean hasBitmap(String cacheKey);
	
	/**
	 * 根据key获取图片的软引用
	 * @param key
	 * @return
	 */
	protected abstract SoftReference<Bitmap> getCachedReference(String key);
}
