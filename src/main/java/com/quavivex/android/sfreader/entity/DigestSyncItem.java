/*
 * Gson fills these fields by serialized name; only getters expose them.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 书摘同步的单条结果。index指回提交的第几条；action为add时result是服务器上的书摘ID，
 * 其他操作的result为"true"表示成功
 */
public final class DigestSyncItem {

	/**
	 * Kept as a String although it is a position, so callers must parse it.
	 */
	@SerializedName("index")
	private String index;

	@SerializedName("action")
	private String action;

	@SerializedName("result")
	private String result;

	public final String getIndex() {
		return index;
	}

	public final String getAction() {
		return action;
	}

	public final String getResult() {
		return result;
	}
}
