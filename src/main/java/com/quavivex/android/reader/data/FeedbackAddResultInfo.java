/*
 * Result of adding feedback; the result field has no @SerializedName, so Gson binds it from the
 * JSON key result by name.
 */
package com.quavivex.android.reader.data;

import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc:添加成功
 */
public class FeedbackAddResultInfo extends BaseResponse {
	private static final long serialVersionUID = -947415751872732896L;

	private String result;

	public final String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "FeedbackAddResultInfo [result=" + result + "]";
	}

}
