package com.quavivex.android.sfreader.model2;

/**
 * 未使用的阅点券
 */
public final class ReadticketItem {

	/**
	 * 券号，充值时提交
	 */
	public String cardId;

	/**
	 * 券名称，空格前的部分作为标题
	 */
	public String name;

	/**
	 * 券面值（阅点）
	 */
	public int amount;
}
