/*
 * Helpers shared by the Renren classes: URL parsing and query encoding are passed to UrlCodec, and
 * REST calls go through signRestParams, which adds the common fields and a sig, before callRest
 * posts them.
 */
package com.quavivex.android.renren;

import android.os.Bundle;

import com.quavivex.android.network.HttpExecutor;
import com.quavivex.android.network.UrlCodec;
import com.quavivex.android.sfreader.net.HttpConnectBase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 人人网接口的工具：地址参数的解析与编码，以及REST接口（restserver.do）的签名和调用。
 */
public final class RenrenUtil {

	/** 人人网应用的API Key，与授权页的client_id相同 */
	public static final String API_KEY = "YOUR_RENREN_API_KEY";

	/** REST接口地址 */
	public static final String REST_SERVER_URL = HttpConnectBase.server("http://api.renren.com/restserver.do");

	/** REST接口版本 */
	static final String API_VERSION = "1.0";

	private RenrenUtil() {
	}

	/**
	 * 取出地址中查询串和#后面的参数，两处都有的参数取#后面的
	 */
	public static Bundle parseUrl(String url) {
		return UrlCodec.parseUrl(url);
	}

	/**
	 * 参数按UTF-8编码后以'&'连接，没有参数时为""
	 */
	public static String encodeParams(Bundle params) {
		return UrlCodec.toQuery(params);
	}

	/**
	 * 加上REST接口的公共参数（api_key、v、call_id、会话Key）和签名
	 */
	static Bundle signRestParams(Bundle params, String sessionKey, String secret) {
		params.putString("api_key", API_KEY);
		params.putString("v", API_VERSION);
		// call_id is the current time in milliseconds, so each call carries a fresh value.
		params.putString("call_id", String.valueOf(System.currentTimeMillis()));
		if (sessionKey != null) {
			params.putString("session_key", sessionKey);
		}
		// The signature skips any existing sig key, so signing a bundle again replaces the old sig
		// instead of folding it into the hash.
		params.putString("sig", signature(params, secret));
		return params;
	}

	/**
	 * 签名：各参数写成"名=值"，按字典序排列后连接起来，接上secret取MD5（小写十六进制）
	 */
	static String signature(Bundle params, String secret) {
		List<String> pairs = new ArrayList<String>();
		for (String key : params.keySet()) {
			if (!"sig".equals(key)) {
				pairs.add(key + "=" + params.getString(key));
			}
		}
		// Sorting whole name=value strings orders them by name; for example a=1, v=1.0 and
		// call_id=5 join as a=1call_id=5v=1.0 before the secret is appended.
		Collections.sort(pairs);
		StringBuilder sb = new StringBuilder();
		for (String pair : pairs) {
			sb.append(pair);
		}
		sb.append(secret);
		return md5(sb.toString());
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing with 0x100 forces three hex digits and dropping the first keeps two with
				// a leading zero: byte 0x0a gives 10a, then 0a.
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 以表单POST调用REST接口，返回应答文本
	 */
	public static String callRest(Bundle params, String sessionKey, String secret) throws IOException {
		return HttpExecutor.request(REST_SERVER_URL, "POST", signRestParams(params, sessionKey, secret));
	}
}
