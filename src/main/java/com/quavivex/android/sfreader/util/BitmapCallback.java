/*
 * Callback that receives a finished Bitmap along with two strings.
 */
package com.quavivex.android.sfreader.util;

import android.graphics.Bitmap;

public abstract interface BitmapCallback {
	public abstract void onBitmapReady(Bitmap paramBitmap, String paramString1, String paramString2);
}
