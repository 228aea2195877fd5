package com.quavivex.android.sfreader.model2;

/**
 * 第三方授权信息
 */
public final class AuthInfo {

	/**
	 * 令牌
	 */
	public String token;
	
	/**
	 * 令牌密钥
	 */
	public String secret;
	
	/**
	 * 到期时间
	 */
	public String expiry;
	
}
