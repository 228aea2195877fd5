/*
 * Watches the authorization page and, when navigation reaches the redirect address, stops loading
 * and reads the token and uid from that URL. It then fetches the user's nickname on a background
 * thread. On success it calls onStart before that thread starts, then onResult (skipped if the
 * activity is finishing) and onFinish on the thread. An error parameter or a missing token gives
 * only onCancel.
 */
package com.quavivex.android.sfreader.comm.openapi.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.network.HttpExecutor;
import com.quavivex.android.network.SinaConfig;
import com.quavivex.android.network.UrlCodec;
import com.quavivex.android.sfreader.comm.weibo.login.LoginCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博授权页的WebViewClient：跳转到回调地址（见SinaConfig）时取出令牌和uid，再取用户昵称，
 * 以{uid, 令牌, 昵称}交给回调；授权被拒绝或出错时回调onCancel
 */
public final class SinaLoginWebViewClient extends WebViewClient {

	/** 与SinaConfig.getAuthorizeUrl中的redirect_uri相同 */
	private static final String REDIRECT_URI = "http://www.sina.com";

	private final Activity activity;

	private final LoginCallback callback;

	public SinaLoginWebViewClient(Activity activity, LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Other pages load as usual; a prefix match also accepts the redirect with its parameters
		// appended.
		if (!url.startsWith(REDIRECT_URI)) {
			super.onPageStarted(view, url, favicon);
			return;
		}
		// Keeps the WebView from loading the redirect address itself.
		view.stopLoading();
		Bundle values = UrlCodec.parseUrl(url);
		final String token = values.getString("access_token");
		final String uid = values.getString("uid");
		// An error or an empty token cancels the login; a missing uid does not, and is passed on
		// as null.
		if (!TextUtils.isEmpty(values.getString("error")) || TextUtils.isEmpty(token)) {
			callback.onCancel();
			return;
		}
		callback.onStart();
		new Thread("SinaLogin") {
			@Override
			public void run() {
				String screenName = "";
				try {
					Bundle params = new Bundle();
					params.putString("access_token", token);
					params.putString("uid", uid);
					String response = HttpExecutor.request(SinaConfig.baseUrl + "users/show.json", "GET", params);
					screenName = new JSONObject(response).optString("screen_name");
				} catch (IOException e) {
					// 取不到昵称时仍以令牌登录
				} catch (JSONException e) {
					// 同上
				}
				if (!activity.isFinishing()) {
					callback.onResult(new Object[] { uid, token, screenName });
				}
				callback.onFinish();
			}
		}.start();
	}
}
