/*
 * Turns a BaseRequest, whose fields are reused as method, path, parameters and full address, into
 * one Apache HttpClient GET or POST. It returns the status code as text and the raw body bytes.
 * process builds the address, creates a client through HttpConnectBase and publishes an
 * HttpAbortListener for it, so abort() on another thread can shut that client down. In finally it
 * clears the listener and shuts the client down. The listener field is read and written only under
 * this object's monitor.
 */
package com.quavivex.android.sfreader.net;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.sfreader.net.data.BaseRequest;
import com.quavivex.android.sfreader.net.data.RequestProcessor;
import com.quavivex.android.sfreader.net.data.ResponseData;
import com.quavivex.android.util.Logger2;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * 天翼阅读开放接口的连接。请求字段的用法同HttpConnect：contentId为"GET"或"POST"，productId为接口路径，
 * chapterId为查询串或表单；cacheable为true时phoneNumber是完整地址。应答的text为HTTP状态码，buffer为应答体
 */
public final class SfreaderOpenApiHttpConnect extends HttpConnectBase implements RequestProcessor {

	private static final String TAG = SfreaderOpenApiHttpConnect.class.getSimpleName();

	/** 开放接口地址 */
	private static final String OPEN_API_URL = "http://open.reader.example/openapi";

	private final Context context;

	/** 进行中的请求的中断监听 */
	private HttpAbortListener abortListener;

	public SfreaderOpenApiHttpConnect(Context context) {
		this.context = context;
	}

	/**
	 * 中断进行中的请求
	 */
	public synchronized void abort() {
		// The listener is null between requests, so abort then does nothing.
		if (abortListener != null) {
			abortListener.onFinished();
		}
	}

	@Override
	public ResponseData process(BaseRequest request) {
		StringBuilder url = new StringBuilder();
		// When cacheable is set, phoneNumber is the whole address and productId is not appended;
		// otherwise the path is appended to the base address returned by server().
		if (request.cacheable) {
			url.append(request.phoneNumber);
		} else {
			url.append(server(OPEN_API_URL));
			if (!TextUtils.isEmpty(request.productId)) {
				url.append(request.productId);
			}
		}
		boolean post = "POST".equals(request.contentId);
		if (!post && !TextUtils.isEmpty(request.chapterId)) {
			// GET parameters are joined with '?' or '&' depending on whether the address already
			// has a query; for example ".../x?a=1" plus "b=2" gives ".../x?a=1&b=2". POST keeps
			// them for the body instead.
			url.append(url.indexOf("?") < 0 ? '?' : '&').append(request.chapterId);
		}
		DefaultHttpClient httpClient = createHttpClient(context);
		synchronized (this) {
			abortListener = new HttpAbortListener(this, request, httpClient);
		}
		try {
			HttpUriRequest httpRequest;
			if (post) {
				HttpPost postRequest = new HttpPost(url.toString());
				// A null parameter string becomes an empty form body.
				StringEntity entity = new StringEntity(request.chapterId == null ? "" : request.chapterId, "UTF-8");
				entity.setContentType("application/x-www-form-urlencoded");
				postRequest.setEntity(entity);
				httpRequest = postRequest;
			} else {
				httpRequest = new HttpGet(url.toString());
			}
			HttpResponse response = httpClient.execute(httpRequest);
			ResponseData responseData = new ResponseData();
			responseData.text = String.valueOf(response.getStatusLine().getStatusCode());
			// A missing entity gives an empty buffer rather than null, so callers can read buffer
			// whenever the result is not null; null is returned only on the caught errors below.
			byte[] body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
			responseData.buffer = new ByteArrayBuffer(body.length);
			responseData.buffer.append(body, 0, body.length);
			return responseData;
		} catch (IOException e) {
			Logger2.logToConsoleAndFile(TAG, "connection errs", e);
			return null;
		} catch (IllegalArgumentException e) {
			Logger2.logToConsoleAndFile(TAG, "bad url", e);
			return null;
		} finally {
			synchronized (this) {
				abortListener = null;
			}
			httpClient.getConnectionManager().shutdown();
		}
	}
}
