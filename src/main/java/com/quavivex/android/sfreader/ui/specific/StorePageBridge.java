package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.net.news.ErrorMessages;

/**
 * The "bookcity" object of a store page that a screen shows on its own (search results, a
 * subject): where the JSON API is, and the text of its error codes. Its methods run on the web
 * view's javascript thread.
 */
final class StorePageBridge {

	private final Context context;

	StorePageBridge(Context context) {
		this.context = context;
	}

	/**
	 * Base of the JSON API, as BaseWebView's pages get it.
	 */
	@JavascriptInterface
	public String getServer() {
		return HttpConnectBase.server(BaseWebView.API_BASE);
	}

	/**
	 * What the page tells the user for a JSON API error code.
	 */
	@JavascriptInterface
	public String getErrorMessage(String code) {
		return ErrorMessages.getErrorMessage(context, code);
	}
}
