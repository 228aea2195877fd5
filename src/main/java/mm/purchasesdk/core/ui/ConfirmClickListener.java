package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.view.View;

import mm.purchasesdk.core.util.LogUtil;

/**
 * The confirm button of PurchaseDialog2: the order is paid (message 1 to the work handler, with
 * the dispatcher); the result comes in its own dialog.
 */
final class ConfirmClickListener implements View.OnClickListener {
	final PurchaseDialog2 dialog;

	ConfirmClickListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (((Activity) this.dialog.context).isFinishing()) {
			LogUtil.warn("PurchaseDialog", "Activity is finished!");
			return;
		}
		this.dialog.dismiss();
		this.dialog.workHandler.obtainMessage(1, this.dialog.dispatcher).sendToTarget();
	}
}
