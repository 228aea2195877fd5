/*
 * Holds the code and desc strings of a status reply, read from the keys code and desc; with no
 * getters, toString is their only outlet.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**  
 * Desc: 该接口用于 判断是否传递阅读状态
 */
public class ResponsePlayStatusInfo extends BaseResponse {
	private static final long serialVersionUID = 6876771364905728424L;

	/**
	 * 是否可以传阅读状态
	 */
	@SerializedName(value = "code")
	private String code;

	@SerializedName(value = "desc")
	private String desc;


	@Override
	public String toString() {
		return "ResponsePlayStatusInfo [code=" + code + ", desc=" + desc + "]";
	}


}
