package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

/**
 * 分享信息
 */
public final class ShareInfo implements Serializable {
	
	/**
	 * 标题
	 */
	public String title;
	
	/**
	 * 内容
	 */
	public String content;	
	
	/**
	 * 图片地址
	 */
	public String imageUrl;
	
	/**
	 * 链接地址
	 */
	public String url;
}
