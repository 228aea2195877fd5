/*
 * Sends one BaseRequest over HTTP and returns the response's result-code header and full body as
 * ResponseData, or null when there is no usable answer. process runs one request at a time per
 * instance. It picks a base address by checking whether the domain is reachable, and if the first
 * attempt throws it tries once more against the fallback address. executeRequest builds a POST or
 * GET, adds headers taken from the session, preferences and SIM, and asks RequestDispatcher
 * whether to go ahead. It then sends the request, stores any Set-Cookie value in SessionManager,
 * and reads the body. Each attempt creates its own client and shuts it down before returning.
 */
package com.quavivex.android.sfreader.net;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.core.RequestDispatcher;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.net.data.BaseRequest;
import com.quavivex.android.sfreader.net.data.RequestProcessor;
import com.quavivex.android.sfreader.net.data.ResponseData;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.DefaultValues;
import com.quavivex.android.sfreader.util.DigitsTypeChecker;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.FileUtils;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.NetworkUtil;
import com.quavivex.android.util.SimUtils;

import java.io.File;
import java.io.FileInputStream;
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
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public final class HttpConnect extends HttpConnectBase implements RequestProcessor {
	
	private static final String TAG = HttpConnect.class.getSimpleName();
	
	/**
	 * Used to create the HTTP client, to check domain availability and to reach UserPrefs in
	 * buildPostRequest; the static builders use the application instance instead.
	 */
	private Context context;
	
	public HttpConnect(Context context) {
		this.context = context;
	}
	
	@Override
	public ResponseData process(BaseRequest baseRequest) {
		// Locking on this makes concurrent callers of one instance wait, so their requests never
		// overlap, including the retry.
		synchronized (this) {
			// A null request returns null before the network check and without logging.
			if (baseRequest == null) {
				return null;
			}
			ResponseData responseData = null;
			String serverUrl;
			// Both base addresses go through server(...) from the base class, so the exact URL
			// prefix depends on that method.
			if (NetworkUtil.isDomainAvailable(context)) {
				serverUrl = server("http://client.reader.example:8080");
			} else {
				serverUrl = server("http://203.0.113.10:8080");
			}
			// Only a thrown exception triggers the retry; a null result from executeRequest
			// (non-200 status, cancellation, empty entity) is returned as is, without a second
			// attempt.
			try {
				responseData = executeRequest(baseRequest, serverUrl);
			} catch (Exception e) {
				// retry once against the fallback server address
				try {
					responseData = executeRequest(baseRequest, server("http://203.0.113.10:8080"));
				} catch (Exception e1) {
					responseData = null;
				}
			}
			Logger2.logInfoWithTag("网络请求过程监听", "退出网络请求 id="+ baseRequest.hashCode());
			return responseData;
		}
		
	}

	/**
	 * Returns null when the dispatcher reports status 2, when the status is not 200 or when there
	 * is no entity. Otherwise it returns ResponseData whose text is the result-code header value,
	 * if any, and whose buffer is the whole body. IOException is left for process to handle.
	 */
	private ResponseData executeRequest(BaseRequest baseRequest, String serverUrl) throws IOException {
		ResponseData responseData = null;
		InputStream is = null;
		DefaultHttpClient httpClient = null;
		Logger2.logInfoWithTag(TAG,"URL " + serverUrl);
		Logger2.logInfoWithTag(TAG,"Request action " + baseRequest.productId);
		Logger2.logInfoWithTag(TAG,"send data " + baseRequest.chapterId);
		try {
			httpClient = createHttpClient(context);
			HttpUriRequest request = null;
			// A contentId equal to "POST" selects a POST; any other value builds a GET.
			if (baseRequest.contentId.equals("POST")) {
				request = buildPostRequest(baseRequest, serverUrl);
			} else {
				StringBuilder getUrl = new StringBuilder();
				// For cacheable requests the phoneNumber field is used as the complete URL.
				// Otherwise the path is serverUrl, then "/portalapi/enable" or
				// "/portalapi/portalapi" depending on whether productId is empty, then chapterId
				// appended unchanged. For example, with productId "x" and chapterId "?a=1" the URL
				// ends in "/portalapi/portalapi?a=1".
				if (baseRequest.cacheable) {
					getUrl.append(baseRequest.phoneNumber);
				} else {
					getUrl.append(serverUrl);
					if (TextUtils.isEmpty(baseRequest.productId)) {
						getUrl.append("/portalapi/enable");
					} else {
						getUrl.append("/portalapi/portalapi");
					}
					if (!TextUtils.isEmpty(baseRequest.chapterId)) {
						getUrl.append(baseRequest.chapterId);
					}
				}
				HttpGet getRequest = buildGetRequestWithAction(getUrl.toString(), baseRequest.productId);
				// Cacheable GETs replace part of the common header set: X-ClientType is added,
				// APIVersion and x-referred are dropped, Content-Type becomes application/xml, and
				// no Action header is sent.
				if (baseRequest.cacheable) {
					getRequest.setHeader("X-ClientType", "1");
					getRequest.removeHeaders("APIVersion");
					getRequest.removeHeaders("x-referred");
					getRequest.removeHeaders("Content-Type");
					getRequest.addHeader("Content-Type", "application/xml");
				} else {
					getRequest.setHeader("Action", baseRequest.productId);
				}
				request = getRequest;
			}
			// These optional headers are applied after either builder, so they reach both POST and
			// GET requests.
			if (!TextUtils.isEmpty(baseRequest.orderId)) {
				request.setHeader("from_tag", baseRequest.orderId);
			}
			if (!TextUtils.isEmpty(baseRequest.payPhone)) {
				request.setHeader("path_record", baseRequest.payPhone);
			}
			Logger2.logInfoWithTag(TAG,"connect type: request header start");
			Logger2.logInfoWithTag(TAG,"URL: " + request.getURI());
			Header[] headers = request.getAllHeaders();
			for (Header h : headers) {
				Logger2.logInfoWithTag(TAG,h.getName() + ": " + h.getValue());
			}
			Logger2.logInfoWithTag(TAG,"connect type: request header end");
			// The callback lets the dispatcher poll the request's forced-cancel flag; the returned
			// status decides whether the request is sent at all.
			int requestStatus = RequestDispatcher.getInstance().dispatch(
					new RequestDispatcher.ICallBack() {
						@Override
						public boolean shutdownConnect() {
							return baseRequest.isForceCancel();
						}
					});
			// status 2: the request thread was interrupted
			Logger2.logInfoWithTag("网络请求过程监听", "开始请求网络--> 状态="
					+ (requestStatus == 2 ? "线程被中断" : "正常执行")
					+" id=" + baseRequest.hashCode());
			if (requestStatus == 2) {
				// Closing the entity's content stream releases the FileInputStream that
				// buildPostRequest opens for file uploads, because the request is never executed.
				if (request instanceof HttpPost && ((HttpPost) request).getEntity() != null) {
					((HttpPost) request).getEntity().getContent().close();
				}
				return responseData;
			}
			HttpResponse response  = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			Logger2.logInfoWithTag(TAG,"http status code " + statusCode);
			// Aborting releases the connection, and the caller gets null.
			if (statusCode != HttpStatus.SC_OK) {
				request.abort();
				return responseData;
			}
			responseData = new ResponseData();
			Header apiVersion = response.getFirstHeader("APIVersion");
			Header ret = response.getFirstHeader("result-code");
			if (ret != null) {
				Logger2.logInfoWithTag(TAG,"header: " + ret.getName()
						+ " value " + ret.getValue());
				responseData.text = ret.getValue();
			}
			// Only non-cacheable responses replace the stored cookie, which addCommonHeaders sends
			// back as the Cookie header on later requests.
			if (!baseRequest.cacheable) {
				Header cookie = response.getFirstHeader("Set-Cookie");
				if (cookie != null) {
					Logger2.logInfoWithTag(TAG,"header: " + cookie.getName()
							+ " value " + cookie.getValue());
					SessionManager.getInstance().saveCookie(cookie.getValue());
				}
			}
			for (Header h : response.getAllHeaders()) {
				Logger2.logInfoWithTag(TAG,"header: " + h.getName() + " value "
						+ h.getValue());
			}
			
			HttpEntity entity = response.getEntity();
			// A 200 response without an entity yields null, and the headers already read are
			// discarded.
			if (entity == null) {
				return null;
			} else {
				is = entity.getContent();
			}
			Logger2.logInfoWithTag(TAG,"is lenght " + is.available());
			ByteArrayBuffer bab = null;

			int length = -1;
			// The body is read in 100 KiB chunks into a growing ByteArrayBuffer until read returns
			// -1, so the whole response is held in memory.
			byte[] tmp = new byte[100 * 1024];
			bab = new ByteArrayBuffer(100 * 1024);
			while (true) {
				length = is.read(tmp);
				if (length == -1) {
					break;
				}
				bab.append(tmp, 0, length);
				tmp = new byte[100 * 1024];
			}

			Logger2.logInfoWithTag(TAG,"bab length " + bab.length());

			responseData.buffer = bab;

			return responseData;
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
	
	/**
	 * Uses the same path rule as the non-cacheable GET, but chapterId becomes the body instead of
	 * part of the URL. If needsLogin is set and chapterId names an existing file, that file is
	 * streamed with its length as binary/octet-stream. Otherwise the body is chapterId's UTF-8
	 * bytes. A failure to open the file is rethrown as IOException.
	 */
	private HttpPost buildPostRequest(BaseRequest baseRequest, String serverUrl) throws IOException {
		AbstractHttpEntity httpEntity = null;
		StringBuilder postUrl = new StringBuilder();
		postUrl.append(serverUrl);
		if (TextUtils.isEmpty(baseRequest.productId)) {
			postUrl.append("/portalapi/enable");
		} else {
			postUrl.append("/portalapi/portalapi");
		}
		UserPrefs.getInstance(context);
		HttpPost postRequest = new HttpPost(postUrl.toString());
		addCommonHeaders(postRequest, baseRequest.productId);
		// addCommonHeaders does not set Action, so it is added here with productId as the value.
		postRequest.setHeader("Action", baseRequest.productId);
		if (baseRequest.needsLogin && FileUtils.isFileExists(baseRequest.chapterId)) {
			File sendFile = new File(baseRequest.chapterId);
			try {
				FileInputStream fis_Stream = new FileInputStream(sendFile);
				httpEntity = new InputStreamEntity(fis_Stream, sendFile.length());
				httpEntity.setContentType("binary/octet-stream");
			} catch (Exception e) {
				throw new IOException(e.toString());
			}
		} else {
			byte[] entityData = baseRequest.chapterId.getBytes("UTF-8");
			httpEntity = new ByteArrayEntity(entityData);
		}
		postRequest.setEntity(httpEntity);
		return postRequest;
	}
	
	/**
	 * A null action means addCommonHeaders treats the request as neither authenticate nor
	 * register.
	 */
	public static HttpGet buildGetRequest(String serverUrl) {
		return buildGetRequestWithAction(serverUrl, null);
	}

	/**
	 * A GET of the url with the common headers, for content fetched by its full url.
	 */
	public static HttpGet buildRequest(String url) {
		return buildGetRequest(url);
	}
	
	/**
	 * The application instance is used because static callers have no Context.
	 */
	private static HttpGet buildGetRequestWithAction(String serverUrl, String action) {
		final Context context = MyAndroidApplication.getInstance();
		UserPrefs prefs = UserPrefs.getInstance(context);
		HttpGet getRequest = new HttpGet(serverUrl);
		addCommonHeaders(getRequest, action);
		return getRequest;
	}

	/**
	 * Because setHeader replaces earlier values, only the second user-id assignment counts. A
	 * guest sends the stored user id only when the action is "authenticate"; any other guest
	 * request sends an empty user-id. A non-guest sends the stored id, or an empty value if none
	 * is stored.
	 */
	private static void addCommonHeaders(HttpUriRequest request, String action) {
		final Context context = MyAndroidApplication.getInstance();
		
		request.setHeader("Client-Agent", AppUtils.clientAgent);
		
		String user_id = SessionManager.getInstance().getUserId();
		if (!TextUtils.isEmpty(user_id) && !AppUtils.isGuest()) {
			request.setHeader("user-id", user_id);
		}else{
			/*游客模式把user id变为空*/
			request.setHeader("user-id", "");
		}
		
		UserPrefs userPrefs = UserPrefs.getInstance(context);
		String phoneNumber = userPrefs.getMobile();
		
		if (!"authenticate".equals(action) && AppUtils.isGuest()) {
			user_id = "";
		}
		
		// Clearing the number for authenticate and register means no phone-number header is sent
		// for those actions.
		if ("authenticate".equals(action) || "register".equals(action)) {
			phoneNumber = "";
		}
		
		if (!TextUtils.isEmpty(user_id)) {
			request.setHeader("user-id", user_id);
		}else{
			/*游客模式把user id变为空*/
			request.setHeader("user-id", "");
		}
		
		if (AppUtils.isGuest()) {
			final String guestId = SessionManager.getInstance().getGuestId();
			if (!TextUtils.isEmpty(guestId)) {
				request.setHeader("guest-id", guestId);
			}
		}
		
		// Guests never send phone-number; userType is added only when the checker's result is not
		// "1".
		if (!TextUtils.isEmpty(phoneNumber) && !AppUtils.isGuest()) {
			request.setHeader("phone-number", phoneNumber);
			String type = DigitsTypeChecker.checkDigitsType(phoneNumber);
			if(!type.equals("1")){
				request.setHeader("userType", type);
			}
		}
		
		final String imsi = SimUtils.getImsi(context);
		if (!TextUtils.isEmpty(imsi)) {
			request.setHeader("client-imsi", imsi);
		}
		
		// This is the cookie saved by executeRequest from an earlier Set-Cookie response header.
		String cookie = SessionManager.getInstance().getCookie();
		if (!TextUtils.isEmpty(cookie)) {
			request.setHeader("Cookie", cookie);
		}
		
		// These fixed headers are set last. The cacheable GET path later removes or replaces
		// APIVersion, x-referred and Content-Type.
		request.setHeader("APIVersion", "1.0.0");
		request.setHeader("User-Agent", "Openwave");
		request.setHeader("Content-Type", "*/*");
		request.setHeader("x-referred", "10.118.156.56");
		request.setHeader("Accept-Charset", "utf-8");
		
		final String qdid = DefaultValues.getEmptyString();
		if (!TextUtils.isEmpty(qdid)) {
			request.setHeader("qdid", qdid);
		}
	}
}
