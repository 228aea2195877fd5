/*
 * Receives the payment status that SmsRechargeTask queries. Status "0" counts as success: it
 * refreshes user info, broadcasts RECHARGE_SUCCEED, and records the pay code, the product code as
 * the recharge value, and the SMS pay way in the session. Any other status is a failure. In both
 * cases, unless the activity is finishing, it closes the loading dialog and shows the result
 * dialog, passing the ShowLoadingRunnable along.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;
import android.content.Intent;

import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.cache.UserInfoCache;
import com.quavivex.android.sfreader.util.ResultCheck;
import com.quavivex.android.util.Logger2;

final class SmsRechargeCallback implements ResultCheck {
	
	private final String payCode;
	private final SmsOrderItem order;
	private final Dialog dialog;
	
	final SmsRechargeTask task;
	
	SmsRechargeCallback(SmsRechargeTask task, String payCode, SmsOrderItem order,Dialog dialog) {
		super();
		this.task=task;
		this.payCode = payCode;
		this.order = order;
		this.dialog= dialog;
	}
	
	@Override
	public final boolean accept(String status) {
		boolean success = false;
		
		if(status.equals("0")){
			success = true;
			UserInfoCache.getInstance();
			UserInfoCache.invalidateIfExpired();
			task.owner.activity.sendBroadcast(new Intent("com.quavivex.android.action.RECHARGE_SUCCEED"));
			SessionManager.getInstance().setRechargeAccount(payCode);
			SessionManager.getInstance().setRechargeValue(order.productCode);
			SessionManager.getInstance().setPayWay("tag_pay_way_message_pay");
		} else {
			success = false;
		}
		
		// The dialog work is skipped for a finishing activity, but the session and broadcast
		// updates above have already happened.
		if(!task.owner.activity.isFinishing()){
			if((dialog != null)&&(dialog.isShowing())){
				Logger2.logErrorWithTag("RechargeSms-->", "dialog has close");
				dialog.dismiss();
			}
			task.owner.activity.showResultDialog(success,payCode, order.productName,task.owner.self);
		}
		// Returns false whatever the status; the outcome is reported only through the dialog and
		// the broadcast.
		return false;
	}

}
