/*
 * Pooled task that asks PurchaseHelper for the status of the order's product code. Its
 * SmsRechargeCallback reports the result through the owning ShowLoadingRunnable's activity.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.core.PooledTask;
import com.quavivex.android.sfreader.util.PurchaseHelper;
import com.quavivex.android.sfreader.util.ResultCheck;

final class SmsRechargeTask extends PooledTask {
	
	private final SmsOrderItem order;
	
	private final String payCode;
	private final Dialog dialog;
	
	final ShowLoadingRunnable owner;
	
	SmsRechargeTask(ShowLoadingRunnable owner, SmsOrderItem order, String payCode, Dialog dialog) {
		super();
		this.owner=owner;
		this.order = order;
		this.payCode = payCode;
		this.dialog = dialog;
	}
	
	@Override
	public final void runTask() {
		ResultCheck callback = new SmsRechargeCallback(this, payCode, order,dialog);
		BaseContextActivity context = owner.activity.this_;
		String productName = order.productName;
		String tag = RechargeSmsActivity.TAG;
		// The status goes to the callback, which decides success from the status string and closes
		// the loading dialog.
		PurchaseHelper.queryStatus(order.productCode, callback);
	}
	
}
