/*
 * Downloads one image on a worker thread through the owner's loader, caches it under its ID and
 * posts it to the given Handler as a message with what 0 and the bitmap as obj. If the download
 * returns null, it only logs, so the handler receives nothing.
 */
package com.quavivex.android.sfreader.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.quavivex.android.util.Logger2;

final class ImageLoadTask implements Runnable {
	final BitmapLoadTask owner;
	private final String imageId;
	private final String imageUrl;
	private final Handler handler;

	ImageLoadTask(BitmapLoadTask owner, String imageId, String imageUrl, Handler handler) {
		this.owner = owner;
		this.imageId = imageId;
		this.imageUrl = imageUrl;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Logger2.logInfoWithTag("AsyncImageLoader", "loadImage bitmap from network");
		Logger2.logInfoWithTag("AsyncImageLoader", "imageID: " +
				this.imageId + "  imageUrl: " + this.imageUrl);
		
		Bitmap drawable = this.owner.loader.downloadBitmap(this.imageUrl, this.imageId);
		if (drawable != null){
			Logger2.logInfoWithTag("AsyncImageLoader", "load bitmap success to send message");
			this.owner.loader.cacheBitmap(drawable, this.imageId);
			// obtainMessage takes a Message from the shared pool instead of allocating a new one.
			Message message = this.handler.obtainMessage(0, drawable);
			this.handler.sendMessage(message);
		}else{
			Logger2.logInfoWithTag("AsyncImageLoader", "loadImage bitmap failed");
		}
	}
}
