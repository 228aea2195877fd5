/*
 * Fetches a text resource by URL for the cartoon view and returns it as a UTF-8 string. It returns
 * null when the URL is empty, when the response has no entity or when any step throws. Each call
 * builds its own HTTP client and shuts it down before returning.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.text.TextUtils;

import com.quavivex.android.sfreader.net.HttpConnect;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.lereader.core.log.Logger2;
import com.quavivex.lereader.core.text.html.UrlResolver;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

final class CartoonTextLoader implements UrlResolver{
	final NetEpubCartoonView view;
	private int bufferSize;

	CartoonTextLoader(NetEpubCartoonView cartoonView){
		view = cartoonView;
		// Size of each read chunk and the starting capacity of the byte buffer.
		bufferSize = 1024;
	}

	@Override
	public final String resolve(String url)
	{
		String text = null;
		if (!TextUtils.isEmpty(url))
		{
			DefaultHttpClient httpClient = HttpConnectBase
					.createHttpClient(view.getContext());
			try
			{
				HttpResponse httpResponse = null;
				httpResponse = httpClient.execute(HttpConnect.buildRequest(url));
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null)
				{
					InputStream is = entity.getContent();
					byte[] buffer = new byte[bufferSize];
					ByteArrayBuffer bab = new ByteArrayBuffer(bufferSize);
					int size;
					// Reads up to bufferSize bytes at a time until end of stream; a 2500-byte body
					// may arrive as 1024 + 1024 + 452 bytes, all appended in order before
					// decoding.
					while ((size = is.read(buffer)) != -1)
					{
						bab.append(buffer, 0, size);
						buffer = new byte[bufferSize];
					}
					text = new String(bab.toByteArray(), "utf-8");
					bab.clear();
					is.close();
				}
			} catch (Exception e)
			{
				Logger2.error(NetEpubCartoonView.TAG, e);
			} finally
			{
				// Runs on success and on failure alike, so the client never outlives this call.
				ClientConnectionManager ccm = httpClient
						.getConnectionManager();
				ccm.shutdown();
			}
		}
		return text;
	}
	
}
