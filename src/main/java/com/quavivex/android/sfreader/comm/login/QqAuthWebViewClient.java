/*
 * Watches an authorization WebView for the redirect prefix, checking both when a URL is about to
 * load and when a page starts, and handles it once. handleRedirect reads the token and then chains
 * two asynchronous lookups, openid and then nickname, reporting through the login callback.
 * onStart comes before the lookups, onResult carries an empty nickname if only the second lookup
 * fails, and onCancel follows a missing token or a failed openid lookup.
 */
package com.quavivex.android.sfreader.comm.login;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.network.ResultCallback;
import com.quavivex.android.network.TencentApi;
import com.quavivex.android.network.UrlCodec;
import com.quavivex.android.sfreader.comm.weibo.login.LoginCallback;
import com.quavivex.android.user.UserInfo2;

/**
 * QQ授权页的WebViewClient：跳转到"auth://tauth.qq.com/"时从地址中取出令牌，再取openid和昵称，
 * 以{openid, 令牌, 昵称}交给回调
 */
public final class QqAuthWebViewClient extends WebViewClient {

	private static final String REDIRECT_PREFIX = "auth://tauth.qq.com/";

	private final LoginCallback callback;

	/** 跳转地址只处理一次 */
	private boolean handled;

	public QqAuthWebViewClient(LoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(REDIRECT_PREFIX)) {
			handleRedirect(view, url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith(REDIRECT_PREFIX)) {
			handleRedirect(view, url);
			return;
		}
		super.onPageStarted(view, url, favicon);
	}

	private void handleRedirect(WebView view, String url) {
		view.stopLoading();
		// Both hooks can fire for the same redirect, so the flag keeps the token from being
		// handled twice; loading is still stopped each time.
		if (handled) {
			return;
		}
		handled = true;
		Uri uri = Uri.parse(url);
		// The redirect is rewritten as an http URL so UrlCodec can parse it, using the fragment
		// when present and the query otherwise.
		Bundle values = UrlCodec.parseUrl("http://" + REDIRECT_PREFIX.substring("auth://".length()) + "?"
				+ (uri.getEncodedFragment() != null ? uri.getEncodedFragment() : uri.getEncodedQuery()));
		final String token = values.getString("access_token");
		if (TextUtils.isEmpty(token)) {
			callback.onCancel();
			return;
		}
		callback.onStart();
		TencentApi.fetchOpenId(token, new ResultCallback() {
			@Override
			public void onSuccess(Object response) {
				final String openId = response.toString();
				TencentApi.fetchUserInfo(token, openId, new ResultCallback() {
					@Override
					public void onSuccess(Object response) {
						callback.onResult(new Object[] { openId, token, ((UserInfo2) response).getNickname() });
						callback.onFinish();
					}

					@Override
					public void onError() {
						callback.onResult(new Object[] { openId, token, "" });
						callback.onFinish();
					}
				});
			}

			@Override
			public void onError() {
				callback.onFinish();
				callback.onCancel();
			}
		});
	}
}
