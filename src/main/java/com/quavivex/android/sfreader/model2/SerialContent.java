package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

/**
 * 内容详情中同一系列的其他内容
 */
public final class SerialContent implements Serializable {

	/**
	 * 内容编号
	 */
	public String contentId;

	/**
	 * 内容名称
	 */
	public String contentName;

	/**
	 * 是否最新一期
	 */
	public boolean isLatest;

	/**
	 * 小封面地址
	 */
	public String smallLogo;

	/**
	 * 作者编号
	 */
	public String authorId;

	/**
	 * 作者名
	 */
	public String authorName;

	/**
	 * 频道名
	 */
	public String channelName;

	/**
	 * 简介
	 */
	public String description;
}
