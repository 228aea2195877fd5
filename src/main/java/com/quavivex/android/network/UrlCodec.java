/*
 * Turns a URL's query string and fragment into a Bundle of decoded key/value pairs, and turns a
 * Bundle back into a UTF-8 encoded query string. parseUrl runs both the query and the fragment
 * through parseQuery, so a fragment value overwrites a query value with the same key.
 */
package com.quavivex.android.network;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class UrlCodec {
	private static Bundle parseQuery(String paramString) {
		Bundle localBundle = new Bundle();
		if (paramString != null) {
			String[] kvs = paramString.split("&");
			String[] arrayOfString;
			int i = (arrayOfString = kvs).length;
			for (int j = 0; j < i; j++) {
				String param = arrayOfString[j];
				// The limit of -1 keeps a trailing empty value, so "a=" gives ["a", ""]. A pair
				// without '=' such as "a" maps to the empty string, and a later duplicate key
				// replaces an earlier one.
				String[] kv = param.split("=", -1);
				localBundle.putString(URLDecoder.decode(kv[0]),
						kv.length > 1 ? URLDecoder.decode(kv[1]) : "");
			}
		}
		return localBundle;
	}

	public static Bundle parseUrl(String url) {
		// Every occurrence of that text becomes http, which lets java.net.URL parse such a URL; a
		// URL that still fails to parse yields an empty Bundle.
		url = url.replace("weiboconnect", "http");
		try {
			URL localURL = new URL(url);
			Bundle localBundle = parseQuery(localURL.getQuery());
			localBundle.putAll(parseQuery(localURL.getRef()));
			return localBundle;
		} catch (MalformedURLException localMalformedURLException) {
		}
		return new Bundle();
	}

	public static String toQuery(Bundle params) {
		if ((params == null) || (params.size() == 0)) {
			return "";
		}
		// flag is true only for the first pair, so '&' goes between pairs and never before the
		// first.
		boolean flag = true;
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			if (!flag) {
				sb.append("&");
			}
			try {
				// Each value must be a String, because URLEncoder.encode throws on null.
				sb.append(
						URLEncoder.encode(key, "UTF-8")).append("=")
						.append(
								URLEncoder.encode(params.getString(key),
										"UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
			flag = false;
		}
		return sb.toString();
	}
}
