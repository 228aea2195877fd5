/*
 * Plain data holder for a user's profile: Gson fills the annotated fields from server JSON, while
 * client code sets the account, password, tokens and linked user id through setters.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

/**
 * 天翼阅读用户信息。服务器字段见"user_info"；令牌、账号等由客户端填写，
 * 整个对象以Gson保存在UserInfoPrefs中，并存入TianYiUserInfoDB
 */
public class UserInfo {

	/**
	 * Gson maps these annotated fields to the snake_case keys of the server JSON; userName has a
	 * getter but no setter, so only deserialization fills it.
	 */
	@SerializedName("user_id")
	private String userId;

	@SerializedName("user_name")
	private String userName;

	@SerializedName("nick_name")
	private String nickName;

	@SerializedName("email")
	private String email;

	@SerializedName("phone")
	private String phone;

	/**
	 * 阅点数
	 */
	@SerializedName("read_point")
	private String readPoint;

	/**
	 * The unannotated fields from here down are serialized by Gson under their own field names, so
	 * renaming one changes the stored key and previously saved data would no longer map onto it.
	 */
	private String account;
	/**
	 * The password has a setter but no getter in this class.
	 */
	private String password;
	private String accessToken;
	private String refreshToken;
	private String loginToken;
	/**
	 * Like password, openId can be set but has no getter here.
	 */
	private String openId;
	/**
	 * 对应的乐阅用户ID
	 */
	private String leyueUserId;

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getNickName() {
		return nickName;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getReadPoint() {
		return readPoint;
	}

	public final void setReadPoint(String readPoint) {
		this.readPoint = readPoint;
	}

	public final String getAccount() {
		return account;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final String getRefreshToken() {
		return refreshToken;
	}

	public final void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public final String getLoginToken() {
		return loginToken;
	}

	public final void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public final void setOpenId(String openId) {
		this.openId = openId;
	}

	public final String getLeyueUserId() {
		return leyueUserId;
	}

	public final void setLeyueUserId(String leyueUserId) {
		this.leyueUserId = leyueUserId;
	}
}
