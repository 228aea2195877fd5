/*
 * Gson binding that reads one UserInfo object from the "user_info" key of a response body.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.reader.data.UserInfo;

public final class UserInfoBody {
	
	@SerializedName("user_info")
	private UserInfo userInfo;

	public final UserInfo getUserInfo() {
		return userInfo;
	}
	
}
