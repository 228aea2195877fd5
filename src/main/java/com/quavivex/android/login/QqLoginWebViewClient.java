package com.quavivex.android.login;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.network.ApiInitializer;
import com.quavivex.android.network.TencentApi;
import com.quavivex.android.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QqLoginWebViewClient extends WebViewClient {
	/**
	 * Package-visible so the callbacks can reach it; it may be null, and each use checks it.
	 */
	LoginListener listener;

	public QqLoginWebViewClient(LoginListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView web_view, String url) {
		// 不记录查询部分，其中可能带有 access_token
		int queryStart = url == null ? -1 : url.indexOf('?');
		Logger2.logInfo("shouldOverrideUrlLoading url: "
				+ (queryStart < 0 ? url : url.substring(0, queryStart)));
		return super.shouldOverrideUrlLoading(web_view, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger2.logFileWithTag("onReceivedError", "onReceivedError");
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		// On API level 7 and below the resubmitted form is sent again before the default handling
		// runs.
		if (Build.VERSION.SDK_INT <= 7) {
			resend.sendToTarget();
		}
		super.onFormResubmission(view, dontResend, resend);
	}

	@Override
	public final void onPageStarted(WebView web_view, String url,
			Bitmap favicon) {
		if (this.listener != null) {
			this.listener.onPageStarted();
		}
		super.onPageStarted(web_view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView web_view, String url) {
		if (url.startsWith("auth://tauth.qq.com/?")) {
			ApiInitializer.getInstance();
			List<String> parameters = new ArrayList<String>();
			String temp_key;
			if (url.startsWith("auth://tauth.qq.com/?#", 0)) {
				temp_key = url.substring(url.indexOf('#') + 1);
			} else {
				temp_key = url.substring(url.indexOf('?') + 1);
			}
			String[] params_array = temp_key.split("&");
			Map<String, String> params = new HashMap<String, String>();
			for (String param : params_array) {
				// A pair that is not of the form key=value with a nonempty value is skipped; a
				// repeated key keeps its last value.
				String temp[] = param.split("=");
				if (temp.length < 2) {
					continue;
				}
				// The value stops at a second '=', so "k=a=b" stores "a".
				params.put(temp[0], temp[1]);
				parameters.add(temp[1]);
			}

			// If access_token is missing or empty (a denied or cancelled sign-in), the listener
			// hears of a failed login.
			temp_key = params.get("access_token");
			if (!TextUtils.isEmpty(temp_key)) {
				// QqOpenIdCallback keeps the token so that the user-info request that follows can
				// reuse it.
				TencentApi.getInstance();
				TencentApi.fetchOpenId(temp_key,
						new QqOpenIdCallback(this, temp_key));
			} else if (this.listener != null) {
				this.listener.onLoginError();
			}
		} else if (this.listener != null) {
			this.listener.onPageLoaded();
		}
		super.onPageFinished(web_view, url);
	}
}
