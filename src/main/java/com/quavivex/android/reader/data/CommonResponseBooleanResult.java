/*
 * Gson target for replies whose only payload is a success flag sent as a string.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Name: CommonResponseBooleanResult Description: 返回成功失败相关
 */
public class CommonResponseBooleanResult extends BaseResponse {
	private static final long serialVersionUID = 5956159333215603144L;

	@SerializedName("result")
	private String result;

	/**
	 * true:成功，false:失败
	 */
	public final boolean isResult() {
		// True only for the exact string "true"; "TRUE", "1", an empty string or null all give
		// false.
		return "true".equals(result);
	}

	@Override
	public String toString() {
		return "UpdateUserInfoResult [result=" + result + "]";
	}
}
