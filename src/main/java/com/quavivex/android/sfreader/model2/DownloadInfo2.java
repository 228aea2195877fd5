package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

/**
 * 下载数据
 */
public final class DownloadInfo2 implements Serializable {
	
	/**
	 * 编号
	 */
	public String id;
	
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 下载地址
	 */
	public String url;   
    	
	/**
	 * 保存路径
	 */
	public String path;
	
	/**
	 * 状态
	 */
	public String state = "-1";     	

	/**
	 * 价格（原文）
	 */
	public String price;

	/**
	 * 价格（格式化后）
	 */
	public String priceInCents;

}
