package com.quavivex.android.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.network.HttpRequester;
import com.quavivex.android.social.network.ResultRequestListener;
import com.quavivex.android.network.SinaClient;
import com.quavivex.android.network.SinaConfig;
import com.quavivex.android.network.UrlCodec;
import com.quavivex.android.util.Logger2;

public final class SinaLoginWebViewClient extends WebViewClient {
	/**
	 * Set on the first redirect and never cleared, so after that, finished pages no longer report
	 * onPageLoaded.
	 */
	private boolean hasRedirected = false;
	LoginListener listener;

	public SinaLoginWebViewClient(LoginListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// Loading here and returning true keeps each navigation in this view, so redirects pass
		// through onPageStarted.
		webview.loadUrl(url);
		return true;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onPageStarted(WebView web_view, String url,
			Bitmap favicon) {
		if (this.listener != null) {
			this.listener.onPageStarted();
		}
		if (url.startsWith("http://www.sina.com")) {
			hasRedirected = true;
			Bundle values = UrlCodec.parseUrl(url);

			String error = values.getString("error");
			String error_code = values.getString("error_code");
			// If either error field is set, no request is sent and the listener hears of a failed
			// login.
			if (TextUtils.isEmpty(error) && TextUtils.isEmpty(error_code)) {
				// A missing field is passed on as null.
				final String token = values.getString("access_token");
				final String userId = values.getString("uid");

				Bundle parameters = new Bundle();
				parameters.putString("access_token", token);
				parameters.putString("uid", userId);

				String url2 = String.valueOf(SinaConfig.baseUrl)
						+ "users/show.json";
				if (!TextUtils.isEmpty(url2)) {
					if (SinaClient.instance == null) {
						SinaClient.instance = new SinaClient();
					}
					SinaUserInfoCallback callback = new SinaUserInfoCallback(
							this, userId);
					ResultRequestListener requestListener = new ResultRequestListener(
							callback);
					Logger2.logDebugWithTag("SinaOpenAPI", url2);
					new HttpRequester().get(url2, parameters, requestListener);
				}
			} else if (this.listener != null) {
				this.listener.onLoginError();
			}

			// Stops the redirect page from loading, whichever branch ran above.
			web_view.stopLoading();
		} else {
			super.onPageStarted(web_view, url, favicon);
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (!hasRedirected && this.listener != null) {
			this.listener.onPageLoaded();
		}
		super.onPageFinished(view, url);
	}
}
