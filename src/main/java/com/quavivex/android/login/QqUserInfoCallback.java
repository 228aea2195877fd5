/*
 * Last step of the QQ sign-in: reports the open id and the user's nickname through onLoginSuccess,
 * or onLoginError on failure. It reaches the listener through the parent callback's client.
 */
package com.quavivex.android.login;

import com.quavivex.android.network.ResultCallback;
import com.quavivex.android.user.UserInfo2;
import com.quavivex.android.util.Logger2;

final class QqUserInfoCallback implements ResultCallback {

	final QqOpenIdCallback parent;
	private final String openId;

	QqUserInfoCallback(QqOpenIdCallback parent, String openId) {
		this.parent = parent;
		this.openId = openId;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result must be a UserInfo2, or the cast throws.
		UserInfo2 user = (UserInfo2) result;
		Logger2.logFileWithTag("QqLoginWebViewClient", user.getNickname());
		if (this.parent.client.listener != null) {
			this.parent.client.listener.onLoginSuccess(this.openId,
					user.getNickname());
		}
	}

	@Override
	public final void onError() {
		if (this.parent.client.listener != null) {
			this.parent.client.listener.onLoginError();
		}
	}
}
