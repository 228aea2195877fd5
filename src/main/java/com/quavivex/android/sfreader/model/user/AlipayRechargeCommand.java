/*
 * Click handler for the point-recharge screen that opens AlipayRechargeActivity from the view
 * model's context.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.pay.AlipayRechargeActivity;

final class AlipayRechargeCommand extends OnClickCommand {
	
	final PointRechargeViewModel model;
	
	AlipayRechargeCommand(PointRechargeViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		// The context is read on each click rather than cached, so the launch always uses whatever
		// context the model holds at that moment.
		Context context = model.getContext();
		context.startActivity(new Intent(context, AlipayRechargeActivity.class));
	}
}
