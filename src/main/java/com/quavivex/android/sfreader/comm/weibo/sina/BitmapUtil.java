/*
 * Encodes a bitmap as JPEG bytes in memory.
 */
package com.quavivex.android.sfreader.comm.weibo.sina;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享图片的编码
 */
public class BitmapUtil {

	/**
	 * Protected rather than private so the share package's subclass can extend it.
	 */
	protected BitmapUtil() {
	}

	/**
	 * 压缩成质量为100的JPEG
	 */
	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}
}
