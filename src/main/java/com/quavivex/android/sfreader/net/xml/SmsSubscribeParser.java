/*
 * Builds an AuthInfo from the token, secret and expiry elements, wherever they occur. It is
 * created on the first of them, so getAuthInfo returns null when the response holds none.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.AuthInfo;

/**
 * 短代订购的应答：token、secret、expiry
 */
public final class SmsSubscribeParser extends LeafTextHandler {

	private AuthInfo authInfo;

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("token")) {
			auth().token = text;
		} else if (tag.equalsIgnoreCase("secret")) {
			auth().secret = text;
		} else if (tag.equalsIgnoreCase("expiry")) {
			auth().expiry = text;
		}
	}

	/**
	 * Creating the object on first use puts all three fields into the same instance.
	 */
	private AuthInfo auth() {
		if (authInfo == null) {
			authInfo = new AuthInfo();
		}
		return authInfo;
	}
}
