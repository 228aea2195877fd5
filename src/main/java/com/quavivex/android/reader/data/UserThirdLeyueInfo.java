/*
 * Read-only record that Gson fills from the camelCase keys of one bound-account entry; no setters
 * are declared, so its values come from deserialization.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

/**
 * 乐阅用户绑定的一个第三方账号；第三方类型"23"为天翼账号
 */
public class UserThirdLeyueInfo {

	@SerializedName("userId")
	private String userId;

	@SerializedName("account")
	private String account;

	@SerializedName("thirdType")
	private String thirdType;

	@SerializedName("accessToken")
	private String accessToken;

	@SerializedName("refreshToken")
	private String refreshToken;

	@SerializedName("openId")
	private String openId;

	public final String getUserId() {
		return userId;
	}

	public final String getAccount() {
		return account;
	}

	public final String getThirdType() {
		return thirdType;
	}

	/**
	 * 账号来源，即第三方类型
	 */
	public final String getSource() {
		// Returns the same thirdType field as getThirdType, so the two getters always agree.
		return thirdType;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final String getRefreshToken() {
		return refreshToken;
	}

	public final String getOpenId() {
		return openId;
	}
}
