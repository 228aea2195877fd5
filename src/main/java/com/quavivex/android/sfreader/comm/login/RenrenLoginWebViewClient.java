/*
 * Inspects each page start in the authorization WebView: a denied-logon URL cancels, the success
 * URL yields the token, and any other URL loads normally.
 */
package com.quavivex.android.sfreader.comm.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.network.UrlCodec;
import com.quavivex.android.sfreader.comm.weibo.login.LoginCallback;

/**
 * 人人网授权页的WebViewClient：跳转到login_success页时从地址中取出令牌，以{"", 令牌, ""}交给回调；
 * 用户拒绝授权时回调onCancel
 */
public final class RenrenLoginWebViewClient extends WebViewClient {

	private static final String SUCCESS_URL = "http://graph.renren.com/oauth/login_success.html";

	private static final String DENIED = "error_description=The+end-user+denied+logon";

	private final Activity activity;

	private final LoginCallback callback;

	public RenrenLoginWebViewClient(Activity activity, LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The denial check runs first, so a denied URL cancels even if it also starts with the
		// success address.
		if (url.contains(DENIED)) {
			view.stopLoading();
			callback.onCancel();
			return;
		}
		if (!url.startsWith(SUCCESS_URL)) {
			super.onPageStarted(view, url, favicon);
			return;
		}
		view.stopLoading();
		Bundle values = UrlCodec.parseUrl(url);
		String token = values.getString("access_token");
		if (TextUtils.isEmpty(token)) {
			callback.onCancel();
			return;
		}
		callback.onStart();
		// onResult is skipped when the activity is finishing, but onFinish still runs, so every
		// onStart here is matched by an onFinish.
		if (!activity.isFinishing()) {
			callback.onResult(new Object[] { "", token, "" });
		}
		callback.onFinish();
	}
}
