/*
 * Holds the Weibo API base and authorize URLs, each passed through HttpConnectBase.server, and
 * builds the sign-in address.
 */
package com.quavivex.android.network;

import android.os.Bundle;

import com.quavivex.android.sfreader.net.HttpConnectBase;

public final class SinaConfig {

	public static SinaConfig instance;
	public static String baseUrl = HttpConnectBase.server("https://api.weibo.com/2/");
	public static String authorizeUrl = HttpConnectBase.server("https://api.weibo.com/oauth2/authorize");

	public static SinaConfig getInstance() {
		if (instance == null) {
			instance = new SinaConfig();
		}
		return instance;
	}

	public static String getAuthorizeUrl() {
		Bundle parameters = new Bundle();
		parameters.putString("client_id", "YOUR_SINA_APP_KEY");
		parameters.putString("response_type", "token");
		parameters.putString("redirect_uri", "http://www.sina.com");
		parameters.putString("display", "mobile");
		String url = String.valueOf(authorizeUrl) + HttpExecutor.toQuery(parameters);
		return url;
	}
}
