/*
 * Response type that Gson fills with a user id and two flags; a flag whose key is missing stays
 * false, the default for boolean fields.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 第三方账号登录的结果：对应的乐阅用户ID，以及登录是否成功、用户信息是否已上传
 */
public class UserThridInfo extends BaseResponse {
	private static final long serialVersionUID = 1L;

	@SerializedName("userId")
	private String userId;

	@SerializedName("success")
	private boolean success;

	@SerializedName("userInfoUploaded")
	private boolean userInfoUploaded;

	public final String getUserId() {
		return userId;
	}

	public final boolean isSuccess() {
		return success;
	}

	public final boolean isUserInfoUploaded() {
		return userInfoUploaded;
	}
}
