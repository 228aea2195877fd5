/*
 * Resource loader backed by the activity's plugin archive. loadDrawable returns a transparent
 * placeholder at once and queues an ImageLoadTask on the activity's thread pool. That task later
 * calls back into openStream and delivers the decoded drawable through the callback on the UI
 * thread. Streams are decrypted with the activity's secret key whenever it is non-empty.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quavivex.lereader.core.crypto.CipherUtil;
import com.quavivex.lereader.core.zip.ZipResource;
import com.quavivex.lereader.core.text.html.DrawableCallback;
import com.quavivex.lereader.core.text.html.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;

final class ImageProvider implements ResourceLoader{
	final BaseReaderActivity activity;

	ImageProvider(BaseReaderActivity activity) {
		this.activity = activity;
	}


	@Override
	public final Drawable loadDrawable(String path, DrawableCallback callback) {
		// The placeholder has no intrinsic size; the real image replaces it through the callback.
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		activity.mSyncThreadPool.execute(new ImageLoadTask(this, callback, path));
		return cd;
	}

	@Override
	public final Context getContext() {
		return activity.getApplicationContext();
	}
	
	@Override
	public final InputStream openStream(String name) throws IOException {
		// Returns null rather than throwing when the archive has no such resource.
		ZipResource resource = activity.mPlugin.openResource(name);
		if (resource != null) {
			return TextUtils.isEmpty(activity.secretKey) ? resource
					.openEntryStream() : CipherUtil.decrypt(
					resource.openEntryStream(), activity.secretKey);
		}
		return null;
	}

	@Override
	public final boolean exists(String name) {
		// Only checks that the resource opens; its contents are not read.
		return activity.mPlugin.openResource(name) != null;
	}
	
}
