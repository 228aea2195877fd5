/*
 * Pairs a version string with the URL it is downloaded from.
 */
package com.quavivex.android.sfreader.model2;

public final class VersionInfo {

	/**
	 * 版本号
	 */
	public String version;
	
	/**
	 * 下载地址
	 */
	public String url;
}
