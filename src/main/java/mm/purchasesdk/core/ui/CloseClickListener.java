package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.view.View;

import mm.purchasesdk.core.ErrorCodes;
import mm.purchasesdk.core.util.LogUtil;

/**
 * The close button of PurchaseDialog: the user leaves the payment, which ends with code 401
 * (message 5 to the dialog's main handler).
 */
final class CloseClickListener implements View.OnClickListener {
	final PurchaseDialog dialog;

	CloseClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (((Activity) this.dialog.context).isFinishing()) {
			LogUtil.warn("PurchaseDialog", "Activity is finished!");
			return;
		}
		this.dialog.dismissed = true;
		this.dialog.dismiss();
		this.dialog.actionHandler.onCancel();
		this.dialog.controller.setStatus(ErrorCodes.CANCELLED);
		this.dialog.mainHandler.obtainMessage(5, ErrorCodes.CANCELLED, 0, this.dialog.controller).sendToTarget();
	}
}
