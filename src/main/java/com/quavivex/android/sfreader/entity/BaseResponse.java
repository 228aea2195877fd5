/*
 * Gson maps the four JSON fields onto private fields by their serialized names; getters and
 * setters read and write them.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务器响应的基类：每个响应都带有错误码和描述，以及天翼接口的结果码和消息
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 错误码；本地生成的连接错误为"-1"
	 */
	@SerializedName("errorCode")
	private String errorCode;

	/**
	 * Like the other String fields, this is null when the response omits it.
	 */
	@SerializedName("errorDescription")
	private String errorDescription;

	/**
	 * A primitive int, so a response without surfingCode reads as 0 rather than null.
	 */
	@SerializedName("surfingCode")
	private int surfingCode;

	@SerializedName("surfingMsg")
	private String surfingMsg;

	public final String getErrorCode() {
		return errorCode;
	}

	public final void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public final String getErrorDescription() {
		return errorDescription;
	}

	public final void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public final int getSurfingCode() {
		return surfingCode;
	}

	public final void setSurfingCode(int surfingCode) {
		this.surfingCode = surfingCode;
	}

	public final String getSurfingMsg() {
		return surfingMsg;
	}

	public final void setSurfingMsg(String surfingMsg) {
		this.surfingMsg = surfingMsg;
	}
}
