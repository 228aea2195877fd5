package com.quavivex.android.sfreader.ui.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

/**
 * Screen showing one web page, from getContentUrl, under the title bar. The loading view shows
 * while a page loads and a failed load offers a retry.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

	private WebView mWebView;
	/** 返回键是否先在网页历史中后退 */
	private boolean mBackToWebView;

	/**
	 * Page to show; called while the content is made, before getContentTitle. Null or empty loads
	 * nothing.
	 */
	protected abstract String getContentUrl();

	/**
	 * Called before the web view follows a link.
	 * 
	 * @return true when handled here, so the web view does not load url
	 */
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new ContentWebViewClient(this));
		String url = getContentUrl();
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
		return mWebView;
	}

	/**
	 * Loads the page of getContentUrl again.
	 */
	public void loadUrl() {
		String url = getContentUrl();
		if (mWebView != null && !TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * With true, the back key first goes back through the pages visited in the web view.
	 */
	public void setBackTOWebView(boolean backToWebView) {
		mBackToWebView = backToWebView;
	}

	@Override
	public void onBackPressed() {
		if (mBackToWebView && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
}
