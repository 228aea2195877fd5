/*
 * Fetches linked text for NetEpubContentView's CssStyleMatcher and returns the whole body decoded
 * as UTF-8. It returns null for an empty URL, a response without an entity or any exception, which
 * is logged. A fresh HTTP client is built per call and always shut down in the finally block.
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

final class NetEpubTextLoader implements UrlResolver
{
	final NetEpubContentView view;
	private int bufferSize;

	NetEpubTextLoader(NetEpubContentView view)
	{
		this.view = view;
		// Used both as the read chunk size and as the byte buffer's starting capacity.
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
				HttpResponse httpResponse = httpClient.execute(HttpConnect
						.buildRequest(url));
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null)
				{
					InputStream is = entity.getContent();
					byte[] buffer = new byte[bufferSize];
					ByteArrayBuffer bab = new ByteArrayBuffer(bufferSize);
					int size;
					// Loops until read reports end of stream; each read adds up to 1024 bytes, so
					// a 3000-byte body needs at least three reads.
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
				Logger2.error(NetEpubContentView.TAG, e);
			} finally
			{
				// Shuts the client down whether the read succeeded or threw.
				ClientConnectionManager ccm = httpClient
						.getConnectionManager();
				ccm.shutdown();
			}
		}
		return text;
	}
}
