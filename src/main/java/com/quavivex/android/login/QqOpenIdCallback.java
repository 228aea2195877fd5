/*
 * Second step of the QQ sign-in: takes the open id returned for a token and requests that user's
 * info with the same token, chaining to QqUserInfoCallback. An empty open id ends the chain with
 * no listener call, and a failed lookup reports onLoginError.
 */
package com.quavivex.android.login;

import android.text.TextUtils;

import com.quavivex.android.network.ResultCallback;
import com.quavivex.android.network.TencentApi;
import com.quavivex.android.util.Logger2;

final class QqOpenIdCallback implements ResultCallback {

	final QqLoginWebViewClient client;
	private final String token;

	QqOpenIdCallback(QqLoginWebViewClient client, String token) {
		this.client = client;
		this.token = token;
	}

	@Override
	public final void onSuccess(Object result) {
		String openId = result.toString();
		if (!TextUtils.isEmpty(openId)) {
			Logger2.logFileWithTag("QqLoginWebViewClient", openId);
			TencentApi.getInstance();
			TencentApi.fetchUserInfo(this.token, openId,
					new QqUserInfoCallback(this, openId));
		}
	}

	@Override
	public final void onError() {
		if (this.client.listener != null) {
			this.client.listener.onLoginError();
		}
	}
}
