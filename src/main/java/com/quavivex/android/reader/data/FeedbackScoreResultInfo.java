/*
 * Holds the outcome of a score submission, read from the key result; because the field is
 * primitive, a missing key reads as false.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 评分状态
 */
public class FeedbackScoreResultInfo extends BaseResponse {
	private static final long serialVersionUID = -7457275003870134288L;

	@SerializedName(value = "result")
	private boolean result;

	public final boolean isResult() {
		return result;
	}

	@Override
	public String toString() {
		return "FeedbackScoreResultInfo [result=" + result + "]";
	}

}
