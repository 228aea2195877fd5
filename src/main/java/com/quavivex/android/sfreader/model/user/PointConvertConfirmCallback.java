/*
 * Confirm callback for the point-exchange dialog; once the user confirms, it starts the
 * point-convert model with the chosen rule's id.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.reader.data.PointRule;
import com.quavivex.android.sfreader.util.ConfirmCallback;

/**
 * 
 * 确认兑换积分
 */
final class PointConvertConfirmCallback implements ConfirmCallback {

	final PointRuleItemClickCommand parent;
	private final PointRule rule;

	PointConvertConfirmCallback(PointRuleItemClickCommand parent, PointRule rule) {
		this.parent = parent;
		this.rule = rule;
	}
	
	@Override
	public void onConfirm() {
		parent.model.mPointConvertModel.start(rule.getRuleId());
	}
};
