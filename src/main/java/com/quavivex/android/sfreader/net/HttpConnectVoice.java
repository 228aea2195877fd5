/*
 * Fetches audio data over HTTP and returns the whole body as a byte buffer inside a ResponseData.
 * process is the synchronized RequestProcessor entry: it resets url and hands the request to
 * executeRequest, which builds a GET from request fields and user/session headers, registers a
 * cancel handler with RequestDispatcher, then reads a 200 response fully into memory. download is
 * a static variant for any URL and may route through a proxy. Both read the static appContext, so
 * an instance must be constructed before download is called.
 */
package com.quavivex.android.sfreader.net;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.net.data.BaseRequest;
import com.quavivex.android.sfreader.net.data.RequestProcessor;
import com.quavivex.android.sfreader.net.data.ResponseData;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.DigitsTypeChecker;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.core.RequestDispatcher;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class HttpConnectVoice extends HttpConnectBase implements RequestProcessor {

	private static final String TAG = HttpConnect.class.getSimpleName();
	/**
	 * Shared by every instance and by the static download; each constructor call overwrites it
	 * with the application context.
	 */
	private static Context appContext;
	/**
	 * Base for non-cacheable request URLs; process resets it to BASE_URL before each request, so a
	 * value assigned from outside does not carry over.
	 */
	public String url = BASE_URL;
	private static String BASE_URL = server("http://audio-service.example/");
	
	public HttpConnectVoice(Context context) {
		appContext = context.getApplicationContext();
	}
	
	@Override
	public final synchronized ResponseData process(BaseRequest request) {
		ResponseData result = null;
		if (null != request) {
			url = BASE_URL;
			result = executeRequest(request);
			Logger2.logInfoWithTag("网络请求过程监听", "退出网络请求 id=" + request.hashCode());
		}
		return result;
	}
	
	/**
	 * Returns null on any exception or when no input stream is obtained; otherwise the buffer
	 * holds every byte read up to end of stream.
	 */
	public static ResponseData download(String url){
		ResponseData result = new ResponseData();
		InputStream is = null;
		try {
			URL httpUrl=new URL(url);
			HttpURLConnection con;
			Proxy proxy = null;
			// WAP connections go through the carrier proxy
			if (!NetworkUtil.isWifi(appContext) && NetworkUtil.isWap(appContext)) {
	            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
	        }
			if(null != proxy){
		        con = (HttpURLConnection) httpUrl.openConnection(proxy);
			}else{
				con = (HttpURLConnection) httpUrl.openConnection();
			}
			// 40000 ms, a 40-second connect timeout.
			con.setConnectTimeout(40000);
            con.setDoOutput(false);
            con.setDoInput(true);
            con.setUseCaches(true);
            con.setRequestMethod("GET");
            con.connect();
            is = con.getInputStream();
            if(null != is){
            	Logger2.logFileWithTag(TAG, "is lenght " + is.available());
            	byte [] buffer = new byte [102400];
            	ByteArrayBuffer bab = new ByteArrayBuffer(102400);
            	int read = 0 ;
            	// read returns -1 only at end of stream; each chunk of up to 102400 bytes is
            	// appended, so a 250000-byte body takes at least three appends and the buffer
            	// grows past its initial 102400 capacity.
            	while(-1 != (read = is.read(buffer))){
            		bab.append(buffer, 0, read);
            		buffer = new byte [102400];
            	}
            	Logger2.logFileWithTag(TAG, "bab length " + bab.length());
            	result.buffer = bab ;
            }else{
            	result = null ;
            }
		} catch (Exception e) {
			Logger2.logToConsoleAndFile(TAG, "download errs", e);
			result = null;
	    } finally {
	    	// Runs on success and failure alike, so the stream is closed even when reading threw.
	    	if (null != is){	
    			try {
    				is.close();
				} catch (IOException closeException) {
					Logger2.logException("close is", closeException);
				}
        	}
	    }
		return result;
	}
	
	/**
	 * Masks ruid, userName, TEL, Set-Cookie and Cookie, compared ignoring case, so "COOKIE" logs
	 * as "***" while "width" logs its real value.
	 */
	private static String headerValueForLog(Header header) {
		String name = header.getName();
		if ("ruid".equalsIgnoreCase(name) || "userName".equalsIgnoreCase(name)
				|| "TEL".equalsIgnoreCase(name) || "Set-Cookie".equalsIgnoreCase(name)
				|| "Cookie".equalsIgnoreCase(name)) {
			return "***";
		}
		return header.getValue();
	}
	
	private ResponseData executeRequest(BaseRequest request) {
		HttpResponse httpResponse = null;
		HttpEntity entity = null;
		InputStream inputStream = null;
		DefaultHttpClient httpclient = null;
		ResponseData result = null ;
		Logger2.logFileWithTag(TAG, "URL " + url);
		Logger2.logFileWithTag(TAG, "Request action " + request.productId);
		Logger2.logFileWithTag(TAG, "send data " + request.chapterId);
		try {
			httpclient = createHttpClient(appContext);
			StringBuilder sb = new StringBuilder();
			// A cacheable request uses phoneNumber as the complete URL; otherwise a non-empty
			// chapterId is appended to url, e.g. chapterId "12" gives url + "12".
			if (request.cacheable) {
				sb.append(request.phoneNumber);
			} else {
				sb.append(url);
				if (!TextUtils.isEmpty(request.chapterId)) {
					sb.append(request.chapterId);
				}
			}
			String urlStr = sb.toString();
			HttpGet httpGet = new HttpGet(urlStr);
			
			String username = UserPrefs.getInstance(MyAndroidApplication.getInstance()).getUserName();
			// TEL is sent only when checkDigitsType returns "1" for the stored user name.
			if (!TextUtils.isEmpty(username)
					&& DigitsTypeChecker.checkDigitsType(username).equals("1")) {
				httpGet.setHeader("TEL", username);
			}
			httpGet.setHeader("Connection", "keep-alive");
			
			String ruid = SessionManager.getInstance().getRuid();
			if (!TextUtils.isEmpty(ruid)) {
				// ruid and userName headers are withheld from guests.
				if (!AppUtils.isGuest()) {
					httpGet.setHeader("ruid", ruid);
				}
			}
			if (!TextUtils.isEmpty(username) && !AppUtils.isGuest()) {
				httpGet.setHeader("userName", username);
			}
			
			// Both dimensions must be positive, so an unmeasured screen sends neither header.
			if (AppUtils.screenWidth > 0 && AppUtils.screenHeight > 0) {
				httpGet.setHeader("width", AppUtils.screenWidth+"");
				httpGet.setHeader("height", AppUtils.screenHeight+"");
			}
			Logger2.logInfoWithTag(TAG, "http get url: " + httpGet.getURI());
			Logger2.logInfoWithTag(TAG, "voice connect type: request header start");
			Logger2.logInfoWithTag(TAG, "URL: " + httpGet.getURI());
			for (Header header : httpGet.getAllHeaders()) {
				Logger2.logInfoWithTag(TAG, header.getName() + ": " + headerValueForLog(header));
			}

			Logger2.logInfoWithTag(TAG,
					"voice connect type: request header end");

			/*
			 * 用户取消网络请求后，中断HTTP连接
			 */
			int state = RequestDispatcher.getInstance().register(new VoiceConnectCancelHandler(this, request, httpclient));

			Logger2.logInfoWithTag("网络请求过程监听", "开始请求网络--> 状态=" + (state == 2 ? "线程被中断" : "正常执行") + " id=" + request.hashCode());
			// When register returns 2 the GET is never sent and result stays null.
			if (state != 2) {
				httpResponse = httpclient.execute(httpGet);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				Logger2.logFileWithTag(TAG, "voice http status code " + statusCode);
				if (statusCode == HttpStatus.SC_OK) {
					Header [] headers = httpResponse.getAllHeaders();
					for(Header header : headers){
						Logger2.logFileWithTag(TAG, "voice header: " + header.getName() + " value " + headerValueForLog(header));
					}
					// Created only for status 200; a non-200 status aborts the GET and leaves
					// result null. An exception while reading the entity returns this object
					// without a buffer set.
					result  = new ResponseData();
					entity = httpResponse.getEntity();
					if (entity != null) {
						inputStream = entity.getContent();
						Logger2.logFileWithTag(TAG, "is lenght " + inputStream.available());
						byte [] buffer = new byte [102400];
						ByteArrayBuffer bab = new ByteArrayBuffer(102400);
						int read = 0 ;
						while(-1 != (read = inputStream.read(buffer))){
							bab.append(buffer, 0, read);
							buffer = new byte [102400];
						}
						Logger2.logFileWithTag(TAG, "bab length " + bab.length());
						result.buffer = bab ;
					} else {
						result = null ;
					}
				} else {
					httpGet.abort();
				}
			}
		} catch (Exception e) {
			Logger2.logToConsoleAndFile(TAG, "connection errs", e);
	    } finally {
	    	if (null != inputStream){	
	    			try {
						inputStream.close();
					} catch (IOException e) {
						Logger2.logException("close is", e);
					}
        	}
	    	// Each call creates its own client, so its connection manager is shut down after every
	    	// request, including cancelled and failed ones.
	    	if (null != httpclient) {
				httpclient.getConnectionManager().shutdown();
			}
	    }

		return result ;
	}
}
