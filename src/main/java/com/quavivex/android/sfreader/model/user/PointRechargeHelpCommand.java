/*
 * Click handler on the point-recharge screen that delegates to Navigator.startMyOrder with the
 * view model's context, without any login check.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.Navigator;

/**
 * 
 * 充值帮助
 */
final class PointRechargeHelpCommand extends OnClickCommand {
	
	final PointRechargeViewModel model;
	
	PointRechargeHelpCommand(PointRechargeViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.startMyOrder(model.getContext());
	}
}
