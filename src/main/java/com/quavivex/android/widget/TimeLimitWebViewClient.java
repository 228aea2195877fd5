/*
 * WebViewClient for a TimeLimitWebView that runs a load timeout and forwards each callback to the
 * view's pendingClient when one is set. A page start posts a task that restarts the timeout; a
 * page finish or load error posts a task that cancels it. All of these tasks go through
 * mainHandler, which also runs the timeout itself. Boolean callbacks return the pending client's
 * answer, or the base answer when there is no pending client. Void callbacks call the pending
 * client first and then the base class.
 */
package com.quavivex.android.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TimeLimitWebViewClient extends WebViewClient {
	
	final TimeLimitWebView webView;

	TimeLimitWebViewClient(TimeLimitWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// With a pending client, its answer decides whether the WebView loads url itself;
		// otherwise the base answer, false, lets the WebView load it.
		return webView.pendingClient != null ? webView.pendingClient
				.shouldOverrideUrlLoading(view, url) : super
				.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Restarting goes through mainHandler, the same queue that runs WebViewTimeoutTask, so
		// scheduling, cancelling and the timeout run in posting order.
		webView.mainHandler.post(new ScheduleTimeoutTask(this));
		// Stored so that a timeout can report the URL that was loading to pendingClient.
		webView.currentUrl = url;
		if (webView.pendingClient != null) {
			webView.pendingClient.onPageStarted(view, url, favicon);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Cancels the timeout for the finished page; the next onPageStarted schedules it again.
		webView.mainHandler.post(new CancelTimeoutTask(this));
		if (webView.pendingClient != null) {
			webView.pendingClient.onPageFinished(view, url);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		if (webView.pendingClient != null) {
			webView.pendingClient.onLoadResource(view, url);
		}
		super.onLoadResource(view, url);
	}

	@Override
	public final void onTooManyRedirects(WebView view, Message cancelMsg,
			Message continueMsg) {
		if (webView.pendingClient != null) {
			webView.pendingClient.onTooManyRedirects(view, cancelMsg,
					continueMsg);
		}
		super.onTooManyRedirects(view, cancelMsg, continueMsg);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Removes the queued timeout, so a failed load is not followed by a timeout error as well
		// unless that timeout has already run.
		webView.mainHandler.post(new CancelTimeoutOnErrorTask(this));
		if (webView.pendingClient != null) {
			webView.pendingClient.onReceivedError(view, errorCode, description,
					failingUrl);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		if (webView.pendingClient != null) {
			webView.pendingClient.onFormResubmission(view, dontResend, resend);
		}
		super.onFormResubmission(view, dontResend, resend);
	}

	@Override
	public final void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		if (webView.pendingClient != null) {
			webView.pendingClient.doUpdateVisitedHistory(view, url, isReload);
		}
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		if (webView.pendingClient != null) {
			webView.pendingClient.onReceivedSslError(view, handler, error);
		}
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		if (webView.pendingClient != null) {
			webView.pendingClient.onReceivedHttpAuthRequest(view, handler, host,
					realm);
		}
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// A true answer keeps the WebView from handling the key event itself.
		return webView.pendingClient != null ? webView.pendingClient
				.shouldOverrideKeyEvent(view, event) : super
				.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		if (webView.pendingClient != null) {
			webView.pendingClient.onUnhandledKeyEvent(view, event);
		}
		super.onUnhandledKeyEvent(view, event);
	}

	@Override
	public final void onScaleChanged(WebView view, float oldScale,
			float newScale) {
		if (webView.pendingClient != null) {
			webView.pendingClient.onScaleChanged(view, oldScale, newScale);
		}
		super.onScaleChanged(view, oldScale, newScale);
	}

}
