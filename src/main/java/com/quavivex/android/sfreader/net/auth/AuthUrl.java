/*
 * Returns the login authorization page address by delegating to
 * AuthorizeUrlProvider.getAuthorizeUrl.
 */
package com.quavivex.android.sfreader.net.auth;

/**
 * 天翼账号登录授权页的地址
 */
public final class AuthUrl {

	private AuthUrl() {
	}

	public static String getUrl() {
		return AuthorizeUrlProvider.getAuthorizeUrl();
	}
}
