/*
 * Sends one BaseRequest to a single fixed base address, routed through server(...), and returns
 * the status code and full body. A contentId of "POST" sends chapterId as a form-urlencoded UTF-8
 * body to the base plus productId. Any other contentId sends a GET to the base plus productId,
 * with chapterId added as the query. Unlike HttpConnect, it adds no common headers, takes no lock,
 * does not consult the dispatcher and does not retry; any exception is logged and turned into
 * null. A fresh client is created and shut down for each call.
 */
package com.quavivex.android.sfreader.net;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.sfreader.net.data.BaseRequest;
import com.quavivex.android.sfreader.net.data.RequestProcessor;
import com.quavivex.android.sfreader.net.data.ResponseData;
import com.quavivex.android.util.Logger2;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public final class HttpConnectNews extends HttpConnectBase implements
		RequestProcessor {
	private static final String TAG = HttpConnectNews.class.getSimpleName();

	private Context context;

	public HttpConnectNews(Context context) {
		this.context = context;
	}

	@Override
	public ResponseData process(BaseRequest baseRequest) {
		// There is no lock, so concurrent calls on one instance run in parallel, each with its own
		// client.
		return executeRequest(baseRequest);
	}

	private ResponseData executeRequest(BaseRequest baseRequest) {
		ResponseData responseData = null;
		InputStream is = null;
		DefaultHttpClient httpClient = null;
		Logger2.logInfoWithTag(TAG, "URL http://203.0.113.20:9533/zhs");
		Logger2.logInfoWithTag(TAG, "Request action " + baseRequest.productId);
		Logger2.logInfoWithTag(TAG, "actionName " + baseRequest.userId);
		Logger2.logInfoWithTag(TAG, "send data " + baseRequest.chapterId);
		try {
			httpClient = createHttpClient(context);
			HttpUriRequest request = null;
			if (baseRequest.contentId.equals("POST")) {
				StringBuilder postUrl = new StringBuilder();
				postUrl.append(server("http://203.0.113.20:9533/zhs"));
				// productId is appended unchanged as a path suffix, for example a productId of
				// "/list" gives the base followed by "/list".
				if (!TextUtils.isEmpty(baseRequest.productId)) {
					postUrl.append(baseRequest.productId);
				}
				String rurl = postUrl.toString();
				Logger2.logDebug("post type url: " + rurl);
				HttpPost postRequest = new HttpPost(rurl);
				AbstractHttpEntity httpEntity = new StringEntity(baseRequest.chapterId, "UTF-8");
				httpEntity.setContentType("application/x-www-form-urlencoded");
				postRequest.setEntity(httpEntity);
				request = postRequest;
			} else {
				
				StringBuilder getUrl = new StringBuilder();
				getUrl.append(server("http://203.0.113.20:9533/zhs"));
				if (!TextUtils.isEmpty(baseRequest.productId)) {
					getUrl.append(baseRequest.productId);
				}
				// A non-empty chapterId becomes the query, so productId "/list" with chapterId
				// "id=5" gives the base followed by "/list?id=5".
				if (!TextUtils.isEmpty(baseRequest.chapterId)) {
					getUrl.append("?");
					getUrl.append(baseRequest.chapterId);
				}
				String rurl = getUrl.toString();
				Logger2.logDebug("get type url: " + rurl);
				
				HttpGet getRequest = new HttpGet(rurl);
				request = getRequest;
			}
			Header[] headers = request.getAllHeaders();
			for (Header h : headers) {
				Logger2.logInfoWithTag(TAG,
						"header: " + h.getName() + " value " + h.getValue());
			}
			
			HttpResponse response  = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			Logger2.logErrorWithTag(TAG, "http status code " + statusCode);
			// status codes from 10001 upwards are business result codes and still carry a body
			if (statusCode != HttpStatus.SC_OK && statusCode < 10001) {
				request.abort();
				return responseData;
			}
			responseData = new ResponseData();
			// The status code is kept as text so callers can tell a plain 200 from the higher
			// result codes.
			responseData.text = String.valueOf(statusCode);
			for (Header h : response.getAllHeaders()) {
				Logger2.logErrorWithTag(TAG,
						"header: " + h.getName() + " value " + h.getValue());
			}
			
			HttpEntity entity = response.getEntity();
			// An accepted status without an entity still yields null.
			if (entity == null) {
				return null;
			} else {
				is = entity.getContent();
			}
			Logger2.logErrorWithTag(TAG, "is lenght " + is.available());
			ByteArrayBuffer bab = null;

			int length = -1;
			// Reads in 8 KiB chunks until end of stream, keeping the whole body in memory.
			byte[] tmp = new byte[8 * 1024];
			bab = new ByteArrayBuffer(8 * 1024);
			while (true) {
				length = is.read(tmp);
				if (length == -1) {
					break;
				}
				bab.append(tmp, 0, length);
				tmp = new byte[8 * 1024];
			}

			Logger2.logErrorWithTag(TAG, "bab length " + bab.length());

			responseData.buffer = bab;

			return responseData;
		} catch (Exception e) {
			Logger2.logToConsoleAndFile(TAG, "connection errs", e);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Logger2.logException("close is", e);
				}
			}
			//关闭连接
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
