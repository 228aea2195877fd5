package com.quavivex.android.sfreader.model2;

/**
 * 商品信息
 */
public final class ProductInfo {

	/**
	 * 产品编号
	 */
	public String id;
	
	/**
	 * 产品名称
	 */
	public String name;
	
	/**
	 * 原价
	 */
	public String price;
	
	/**
	 * 计价单位
	 */
	public String unit;
	
	/**
	 * 描述
	 */
	public String description;
}
