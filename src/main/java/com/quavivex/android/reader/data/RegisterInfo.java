/*
 * Holds the id of a registered user, read from the JSON key id into userId and returned by
 * getUserId; it is null when the key is absent.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc:注册信息
 */
public class RegisterInfo extends BaseResponse {
	private static final long serialVersionUID = -108044468594474121L;

	@SerializedName(value = "id")
	private String userId;

	public final String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		return "RegisterInfo [userId=" + userId + "]";
	}

}
