/*
 * Pairs an access token with an open id; toString returns the token alone.
 */
package com.quavivex.android.user;

/**
 * 凭证
 */
public final class Credential {
	private String token;
	private String openId;

	public Credential(String token, String openId) {
		this.token = token;
		this.openId = openId;
	}

	@Override
	public final String toString() {
		return this.token;
	}
}
