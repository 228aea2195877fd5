/*
 * Once the access token is set, onComplete asks the activity's access manager for a session. It
 * passes a fixed key string and a RenrenLoginResultListener that links back to the WebView client.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.renren.AccessTokenCallback;

final class RenrenTokenCallback implements AccessTokenCallback {
    final RenrenLoginClient webViewClient;

	RenrenTokenCallback(RenrenLoginClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public final void onComplete() {
		webViewClient.activity.accessManager.requestSession("YOUR_RENREN_SECRET_KEY", new RenrenLoginResultListener(this));
	}
}
