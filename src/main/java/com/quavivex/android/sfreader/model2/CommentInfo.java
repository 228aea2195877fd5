package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

/**
 * 内容详情中的一条书评
 */
public final class CommentInfo implements Serializable {

	/**
	 * 书评编号
	 */
	public String id;

	/**
	 * 发表时间
	 */
	public String time;

	/**
	 * 发表用户
	 */
	public String fromUser;

	/**
	 * 书评内容
	 */
	public String content;

	/**
	 * 鲜花数
	 */
	public int flowerValue;

	/**
	 * 鸡蛋数
	 */
	public int eggValue;

	/**
	 * 支持数
	 */
	public int supportValue;
}
