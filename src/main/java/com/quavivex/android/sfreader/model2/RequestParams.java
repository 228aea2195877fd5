/*
 * A key and value pair whose fields start as empty strings, not null.
 */
package com.quavivex.android.sfreader.model2;

public final class RequestParams {

	/**
	 * 键
	 */
	public String key = "";
	
	/**
	 * 值
	 */
	public String value = "";
}
