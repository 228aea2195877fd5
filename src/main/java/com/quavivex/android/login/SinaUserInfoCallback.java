/*
 * Ends the Weibo sign-in: reports the uid with the result's text through onLoginSuccess, or
 * onLoginError if the request fails. The openId field holds the uid from the redirect.
 */
package com.quavivex.android.login;

import com.quavivex.android.network.ResultCallback;

final class SinaUserInfoCallback implements ResultCallback {

	final SinaLoginWebViewClient parent;
	private final String openId;

	SinaUserInfoCallback(SinaLoginWebViewClient parent, String openId) {
		this.parent = parent;
		this.openId = openId;
	}

	@Override
	public final void onSuccess(Object result) {
		String user = result.toString();
		if (this.parent.listener != null) {
			this.parent.listener.onLoginSuccess(this.openId, user);
		}
	}

	@Override
	public final void onError() {
		if (this.parent.listener != null) {
			this.parent.listener.onLoginError();
		}
	}
}
