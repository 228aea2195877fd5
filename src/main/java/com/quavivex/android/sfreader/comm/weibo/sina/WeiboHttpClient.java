/*
 * Runs each Weibo request on a new thread of its own. send starts the thread, and execute opens
 * the connection, writes a query, form or multipart body, reads the reply and reports to the
 * callback. The singleton holds no per-request state, so concurrent requests share only the
 * constants.
 */
package com.quavivex.android.sfreader.comm.weibo.sina;

import android.os.Bundle;

import com.quavivex.android.network.UrlCodec;
import com.quavivex.android.sfreader.comm.net.request.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博接口的请求，每个请求在新线程中执行，结果交给回调。HTTP状态200时onSuccess得到应答文本，
 * 否则onFailure得到应答中的error_code和error（网络错误时为-1和异常信息）
 */
public final class WeiboHttpClient {

	public static final String METHOD_GET = "GET";

	public static final String METHOD_POST = "POST";

	/** 以multipart/form-data提交，byte[]参数作为文件 */
	public static final String METHOD_MULTIPART = "MULTIPART";

	private static final int TIMEOUT = 30 * 1000;

	private static final String BOUNDARY = "----WeiboFormBoundary7MA4YWxkTrZu0gW";

	private static WeiboHttpClient instance;

	private WeiboHttpClient() {
	}

	public static synchronized WeiboHttpClient getInstance() {
		if (instance == null) {
			instance = new WeiboHttpClient();
		}
		return instance;
	}

	/**
	 * 以表单POST请求
	 */
	public void request(String url, Bundle params, RequestCallback callback) {
		send(METHOD_POST, url, params, callback);
	}

	/**
	 * 以multipart/form-data上传，图片等byte[]参数作为文件
	 */
	public void upload(String url, Bundle params, RequestCallback callback) {
		send(METHOD_MULTIPART, url, params, callback);
	}

	/**
	 * Returns at once; the callback runs on the new thread, so a UI caller must post results back
	 * itself.
	 */
	public void send(final String method, final String url, final Bundle params, final RequestCallback callback) {
		new Thread("WeiboHttpClient") {
			@Override
			public void run() {
				execute(method, url, params, callback);
			}
		}.start();
	}

	private static void execute(String method, String url, Bundle params, RequestCallback callback) {
		HttpURLConnection connection = null;
		try {
			// Any method other than GET is posted: MULTIPART as multipart, and anything else,
			// including unknown strings, as a urlencoded form.
			boolean get = METHOD_GET.equals(method);
			// Only String values enter the query, so byte[] images are left for the multipart
			// body; for example, {status: "hi", pic: bytes} gives a query that holds status alone.
			String query = UrlCodec.toQuery(stringParams(params));
			// The query is appended only for GET with at least one string parameter, so an empty
			// Bundle adds no stray question mark.
			connection = (HttpURLConnection) new URL(get && query.length() > 0 ? url + "?" + query : url)
					.openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (!get) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				byte[] body;
				if (METHOD_MULTIPART.equals(method)) {
					connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					body = multipart(params);
				} else {
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					body = query.getBytes("UTF-8");
				}
				OutputStream os = connection.getOutputStream();
				os.write(body);
				os.close();
			}
			int status = connection.getResponseCode();
			// getErrorStream can return null when the server sent no body; that case reads as an
			// empty response.
			InputStream is = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection
					.getErrorStream();
			String response = is == null ? "" : read(is);
			if (status == HttpURLConnection.HTTP_OK) {
				callback.onSuccess(response);
			} else {
				// Defaults keep the HTTP status and raw text: a 400 reply
				// {"error_code":123,"error":"x"} yields 123 and "x", while a non-JSON 502 page
				// yields 502 and the page text.
				int errorCode = status;
				String error = response;
				try {
					JSONObject json = new JSONObject(response);
					errorCode = json.optInt("error_code", status);
					error = json.optString("error", response);
				} catch (JSONException e) {
					// 应答不是JSON时用HTTP状态码和应答文本
				}
				callback.onFailure(errorCode, error);
			}
		} catch (IOException e) {
			// Connection, timeout and stream errors all report -1 with the exception message,
			// which may be null.
			callback.onFailure(-1, e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 只取字符串参数
	 */
	private static Bundle stringParams(Bundle params) {
		Bundle strings = new Bundle();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value instanceof String) {
					strings.putString(key, (String) value);
				}
			}
		}
		return strings;
	}

	private static byte[] multipart(Bundle params) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				// Each parameter opens with a boundary line. byte[] values become a JPEG file part
				// named after the key; others are sent as their String.valueOf text, so a null
				// value goes out as "null".
				bos.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
				if (value instanceof byte[]) {
					bos.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + key
							+ ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
					bos.write((byte[]) value);
				} else {
					bos.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").getBytes("UTF-8"));
					bos.write(String.valueOf(value).getBytes("UTF-8"));
				}
				bos.write("\r\n".getBytes("UTF-8"));
			}
		}
		bos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return bos.toByteArray();
	}

	private static String read(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8 * 1024];
		int length;
		while ((length = is.read(buffer)) != -1) {
			bos.write(buffer, 0, length);
		}
		is.close();
		// The whole reply is buffered and decoded as UTF-8, whatever charset the server declares.
		return bos.toString("UTF-8");
	}
}
