/*
 * Holds the raw result string of a user-existence check, read from the key result. toString prints
 * it next to the constant trueValue under the label TRUE.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 是否存在合法性
 */
public class IsUserExitInfo extends BaseResponse {
	private static final long serialVersionUID = -108044468594474121L;

	@SerializedName(value = "result")
	private String result;

	private final String trueValue = "true";


	@Override
	public String toString() {
		return "IsUserExitInfo [TRUE=" + trueValue + ", result=" + result + "]";
	}

}
