/*
 * Gson fills one exchange rule from its JSON keys; absent keys leave the id and description null
 * and the points at 0.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

/**
 * 阅点兑换规则，见"pointrule_list"
 */
public class PointRule {

	@SerializedName("rule_id")
	private String ruleId;

	/**
	 * 兑换所需的积分
	 */
	@SerializedName("points")
	private int points;

	/**
	 * 兑换所得的说明
	 */
	@SerializedName("reward_desc")
	private String rewardDesc;

	public final String getRuleId() {
		return ruleId;
	}

	public final int getPoints() {
		return points;
	}

	public final String getRewardDesc() {
		return rewardDesc;
	}
}
