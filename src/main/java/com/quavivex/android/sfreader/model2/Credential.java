/*
 * Holds a token and its refresh token as public strings.
 */
package com.quavivex.android.sfreader.model2;

public final class Credential {

	/**
	 * 令牌
	 */
	public String token;
	
	/**
	 * 刷新令牌
	 */
	public String refreshToken;
}
