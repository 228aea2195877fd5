/*
 * Sends one blocking HTTP request built from a Bundle of parameters and returns the whole response
 * body as text.
 */
package com.quavivex.android.network;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步执行HTTP请求，参数放在Bundle中
 */
public final class HttpExecutor {

	private static final int TIMEOUT = 30 * 1000;

	private HttpExecutor() {
	}

	/**
	 * 参数编成以'?'开头的查询串，没有参数时为""
	 */
	public static String toQuery(Bundle params) {
		String query = UrlCodec.toQuery(params);
		// An empty bundle gives "", which leaves a GET url unchanged.
		return query.length() == 0 ? "" : "?" + query;
	}

	/**
	 * GET时参数接在地址后，POST时参数作为表单。返回应答文本；资源不存在（404）时抛出FileNotFoundException
	 */
	public static String request(String url, String method, Bundle params) throws IOException {
		boolean post = "POST".equals(method);
		// GET carries the query in the url; POST keeps the url as given and sends the same
		// encoding, without '?', as the body.
		HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + toQuery(params))
				.openConnection();
		try {
			// Each 30-second limit applies separately, to connecting and to each read wait.
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = connection.getOutputStream();
				os.write(UrlCodec.toQuery(params).getBytes("UTF-8"));
				os.close();
			}
			// Other error statuses also throw here as IOException, so an error body is never
			// returned.
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8 * 1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				bos.write(buffer, 0, length);
			}
			is.close();
			// Decoded as UTF-8 whatever charset the server declares.
			return bos.toString("UTF-8");
		} finally {
			// Runs on failure too, releasing the connection.
			connection.disconnect();
		}
	}
}
