package com.quavivex.android.sfreader.model2;

/**
 * 积分兑换阅点的规则
 */
public final class CouponItem {

	/**
	 * 规则编号，兑换时提交
	 */
	public String id;

	/**
	 * 规则名称
	 */
	public String name;

	/**
	 * 兑换所需积分
	 */
	public String points;

	/**
	 * 扣除的积分数
	 */
	public String pointNum;

	/**
	 * 兑换得到的阅点数
	 */
	public String readPointNum;

	/**
	 * 券面显示的面值
	 */
	public int amount;
}
