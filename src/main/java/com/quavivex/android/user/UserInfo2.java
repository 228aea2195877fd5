/*
 * Holds a user's nickname and three icon strings; QqUserInfoCallback reads the nickname for the
 * sign-in result.
 */
package com.quavivex.android.user;

/**
 * 用户信息
 */
public final class UserInfo2 {
	/**
	 * 昵称
	 */
	private String nickname;

	private String icon30;

	private String icon50;

	private String icon100;

	public UserInfo2(String nickName, String icon30, String icon50,
			String icon100) {
		this.nickname = nickName;
		this.icon30 = icon30;
		this.icon50 = icon50;
		this.icon100 = icon100;
	}

	/**
	 * 获取用户昵称
	 */
	public final String getNickname() {
		return this.nickname;
	}

	@Override
	public final String toString() {
		// Writes one labeled line per field, each ending in a newline; a null field appears as
		// "null".
		StringBuilder sb = new StringBuilder();
		sb.append("nickname: ");
		sb.append(this.nickname);
		sb.append("\n");
		sb.append("icon_30: ");
		sb.append(this.icon30);
		sb.append("\n");
		sb.append("icon_50: ");
		sb.append(this.icon50);
		sb.append("\n");
		sb.append("icon_100: ");
		sb.append(this.icon100);
		sb.append("\n");
		return sb.toString();
	}
}
