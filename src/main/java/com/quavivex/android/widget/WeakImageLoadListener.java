/*
 * Bitmap callback for an AsyncImageView that holds the view only weakly, so a pending load does
 * not keep it alive. A result is applied only while the view still exists, still wants the same
 * URL, and the bitmap is not null; on success it also marks the view as having a network image.
 */
package com.quavivex.android.widget;

import android.graphics.Bitmap;

import com.quavivex.android.sfreader.util.BitmapCallback;

import java.lang.ref.WeakReference;

final class WeakImageLoadListener implements BitmapCallback {

    private WeakReference<AsyncImageView> viewRef;

    WeakImageLoadListener(AsyncImageView view) {
        viewRef = new WeakReference<AsyncImageView>(view);
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, String url, String errorMsg) {
        AsyncImageView view = viewRef.get();
        if (view == null)
            return;
        // The view may have been rebound, for example to URL B while a load for URL A was pending;
        // A's result is then dropped.
        if (url == null || !url.equals(view.mUrl))
            return;
        if (bitmap == null)
            return;
        view.setImageBitmap(bitmap);
        // Set only after a real bitmap is shown, so failed or stale loads leave the flag
        // unchanged.
        view.hasLoadNetImg = true;
    }
}
