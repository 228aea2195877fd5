/*
 * On API levels above 7, a WebView that installs its own TimeLimitWebViewClient and creates a
 * WebViewTimeoutTask, both given this view, so page loads can be timed against timeoutMillis (30
 * s) with a handler on the main looper. Clients set by callers are then held in pendingClient
 * instead of being installed.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 带超时功能的WebView，超时时间为timeoutMillis。
 */
public class TimeLimitWebView extends WebView {

	Handler mainHandler = new Handler(Looper.getMainLooper());
	Runnable timeoutTask;
	String currentUrl = "";
	long timeoutMillis = 30 * 1000;
	private boolean timeLimitEnabled = true;
	WebViewClient pendingClient;
	TimeLimitWebView self = this;

	public TimeLimitWebView(Context context) {
		super(context);
		initTimeLimit();
	}

	public TimeLimitWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTimeLimit();
	}

	public TimeLimitWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTimeLimit();
	}

	private void initTimeLimit() {
		timeLimitEnabled = Build.VERSION.SDK_INT > 7;
		if (timeLimitEnabled) {
			timeoutTask = new WebViewTimeoutTask(self);
			super.setWebViewClient(new TimeLimitWebViewClient(self));
		}
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		// On API 7 and below no timing client exists, so the caller's client is installed
		// directly.
		if (!timeLimitEnabled) {
			super.setWebViewClient(client);
		} else {
			pendingClient = client;
		}
	}

}
