package com.quavivex.android.reader.data;

import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 预定结果
 */
public class OrderedResult extends BaseResponse{


	/**
	 * result has no SerializedName. Gson binds it by field name.
	 */
	private String result;

	public final void setResult(String result) {
		this.result = result;
	}

	public final String getResult() {
		return result;
	}
}
