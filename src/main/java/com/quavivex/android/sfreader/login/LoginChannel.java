/*
 * Identifies each login route by a numeric code, from 1 for VISITOR up to 6 for WEIXIN, with a
 * Chinese label.
 */
package com.quavivex.android.sfreader.login;

public enum LoginChannel {
	VISITOR(1, "游客"), LEYUE(2, "乐阅"), SINA(3, "新浪"), QQ(4, "腾讯"), TIANYI(5, "天翼"), WEIXIN(6, "微信");

	private int code;
	private String displayName;

	private LoginChannel(int code, String displayName) {
		this.code = code;
		this.displayName = displayName;
	}

	public int getCode() {
		return code;
	}
}
