/*
 * List item click handler that looks up the clicked point rule and builds an exchange dialog from
 * its points and reward text; on confirm, it hands the rule to PointConvertConfirmCallback.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.reader.data.PointRule;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.DialogUtils;

/**
 * 
 * 积分规则点击,弹出兑换对话框
 */
final class PointRuleItemClickCommand extends OnItemClickCommand {

	final PointManageViewModel model;

	PointRuleItemClickCommand(PointManageViewModel mode) {
		this.model = mode;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mPointRules directly, so the list must show the rules in the same
		// order; for example, position 2 reads the third rule.
		final PointRule rule = model.mPointRules.get(position);
		String title = model.getContext().getString(R.string.reading_point_exchange_dialog_title);
		String msg = model.getContext().getString(R.string.reading_point_exchange_dialog_message, 
				rule.getPoints(), rule.getRewardDesc());
		DialogUtils.createCustomDialogWithCancel((Activity) model.getContext(), 
				title, msg, R.string.reading_point_exchange, R.string.cancel, 
				new PointConvertConfirmCallback(this, rule), null);
	}
};
