/*
 * Supplies images for the cartoon view. loadDrawable hands back a placeholder at once and queues
 * an ImageDecodeTask on the view's imageExecutor. That task later calls openStream to fetch the
 * bytes over HTTP. The methods share only the view, and a fetched stream carries its own HTTP
 * client so the client stays open while the stream is read.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.net.HttpConnect;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.lereader.core.log.Logger2;
import com.quavivex.lereader.core.text.html.DrawableCallback;
import com.quavivex.lereader.core.text.html.ResourceLoader;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

final class CartoonImageSource implements ResourceLoader{
	final NetEpubCartoonView cartoonView;

	CartoonImageSource(NetEpubCartoonView cartoonView){
		this.cartoonView = cartoonView;
	}

	@Override
	public final boolean exists(String url)
	{
		return false;
	}

	@Override
	public final Drawable loadDrawable(String url, DrawableCallback cb)
	{
		// The placeholder is returned synchronously; the real image reaches cb later, through
		// ImageDecodeTask and then DecodedDrawableTask.
		Drawable dw = cartoonView.getResources().getDrawable(
				R.drawable.read_default_image);
		final ImageDecodeTask dt = new ImageDecodeTask(this,cb, url);
		cartoonView.imageExecutor.execute(dt);
		return dw;
	}

	@Override
	public final InputStream openStream(String url){
		InputStream is = null;
		if (!TextUtils.isEmpty(url))
		{
			// Each call builds its own client from the application context returned by getContext.
			DefaultHttpClient httpClient = HttpConnectBase.createHttpClient(getContext());
			try
			{
				HttpResponse httpResponse = httpClient.execute(HttpConnect
						.buildRequest(url));
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null)
				{
					is = HttpConnectBase.closingClient(entity.getContent(), httpClient);
				}
			} catch (Exception e){
				Logger2.error(NetEpubCartoonView.TAG, e);
			}
			// A null stream means the client was never handed off, so its connection manager is
			// shut down here; on success the client travels with the stream through closingClient
			// instead.
			if (is == null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}
		return is;
	}
	
	@Override
	public final Context getContext(){
		// The application context, rather than the view's own context, is what openStream uses to
		// build its HTTP client.
		return cartoonView.getContext().getApplicationContext();
	}

}
