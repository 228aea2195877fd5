/*
 * Plain holder for one charging option's type, code, display text and price, with no behavior.
 */
package com.quavivex.android.sfreader.model2;

public final class ChargeInfo {

	/**
	 * 类型
	 */
	public int type;
	
	/**
	 * 充值码，默认为 -1
	 */
	public String code = "-1";
	
	/**
	 * 标题
	 */
	public String title;
	
	/**
	 * 内容
	 */
	public String content;	

	/**
	 * 产品名称
	 */
	public String productName;

	/**
	 * 价格的显示文字
	 */
	public String priceText;

	/**
	 * 价格（分）
	 */
	public int price;
	
}
