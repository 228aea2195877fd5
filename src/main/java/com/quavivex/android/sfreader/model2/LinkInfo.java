/*
 * Pairs a link's display key with its target URL.
 */
package com.quavivex.android.sfreader.model2;

public final class LinkInfo {

	/**
	 * 链接名称
	 */
	public String key;
	
	/**
	 * 链接目标
	 */
	public String url;
}
