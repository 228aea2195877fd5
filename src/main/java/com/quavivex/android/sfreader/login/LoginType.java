package com.quavivex.android.sfreader.login;

/**
 * How LoginManager.login runs. The code travels as the "logintype" intent extra of the TianYi login
 * screen, which reads it back with getValue.
 */
public enum LoginType {
	/** 跳转登录页面 */
	PAGE_LOGIN(1, "页面登录"),
	/** 底层登录 */
	BASE_LOGIN(2, "底层登录"),
	/** 自动登录 */
	AUTO_LOGIN(3, "自动登录"),
	/** 支付时登录 */
	PAY_LOGIN(4, "支付登录");

	private int code;
	private String displayName;

	private LoginType(int code, String displayName) {
		this.code = code;
		this.displayName = displayName;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Same as getCode.
	 */
	public int getValue() {
		return code;
	}
}
