package com.quavivex.android.sfreader.ui.specific;

/**
 * What a BaseWebView page supplies: the page it loads and how it reloads its data.
 */
public interface BaseWebView$WebViewHandleEventListener {

	/**
	 * Loads the page into the view's web view.
	 */
	void loadWebView();

	/**
	 * Told of the result status the page reported once its data was loaded ("0" when it was).
	 */
	void responeViewForAcitityType(String status);

	/**
	 * Whether a refresh asked for by the page reloads its data in place (true) or reloads the whole
	 * page (false).
	 */
	boolean isPullEnabled();

	/**
	 * Has the loaded page fetch its data again.
	 */
	void reloadWeb(String s);
}
