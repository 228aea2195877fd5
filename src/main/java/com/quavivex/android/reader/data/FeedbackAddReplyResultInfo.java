/*
 * Result of adding a reply; the result field has no @SerializedName, so Gson binds it from the
 * JSON key result by name.
 */
package com.quavivex.android.reader.data;

import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 回复写入成功
 */
public class FeedbackAddReplyResultInfo extends BaseResponse {
	private static final long serialVersionUID = 4466053347848554336L;

	private String result;

	public final String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "FeedbackAddReplyResultInfo [result=" + result + "]";
	}

}
