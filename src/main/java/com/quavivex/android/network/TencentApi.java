/*
 * Builds QQ open-API URLs for the open-id and user-info lookups and sends each as a background
 * GET, with the given ResultCallback wrapped in a request listener.
 */
package com.quavivex.android.network;

import com.quavivex.android.util.Logger2;

public final class TencentApi {

	public static TencentApi instance;

	public static TencentApi getInstance() {
		if (instance == null) {
			instance = new TencentApi();
		}
		return instance;
	}

	public static void fetchOpenId(String accessToken, ResultCallback callback) {
		ApiInitializer.getInstance();

		String url = "https://graph.qq.com/oauth2.0/me?access_token=%s";
		url = String.format(url, accessToken);
		TencentApi.execute(url, new OpenIdRequestListener(callback));
	}

	public static void fetchUserInfo(String accessToken, String userId,
			ResultCallback callback) {
		ApiInitializer.getInstance();

		String url = "https://graph.qq.com/user/get_user_info?access_token=%s&oauth_consumer_key=%s&openid=%s&format=json";
		// The format order matters: token, then app id, then open id.
		url = String.format(url, accessToken, "YOUR_QQ_APP_ID", userId);
		TencentApi.execute(url, new UserInfoRequestListener(callback));
	}

	private static void execute(String url, RequestListener listener) {
		// 不记录查询部分，其中带有 access_token
		int queryStart = url.indexOf('?');
		Logger2.logInfoWithTag("TencentOpenAPI",
				queryStart < 0 ? url : url.substring(0, queryStart));
		// Parameters are null because all of them are already in the URL.
		new HttpRequester().get(url, null, listener);
	}
}
