/*
 * Carries a success flag, a message and a Credential that may be null.
 */
package com.quavivex.android.sfreader.model2;

public final class ResultInfo {

	/**
	 * 成功标志
	 */
	public boolean success;
	
	/**
	 * 反馈消息
	 */
	public String message;
	
	/**
	 * 授权凭据
	 */
	public Credential credential;
	
}
