package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.view.View;

import mm.purchasesdk.core.ErrorCodes;
import mm.purchasesdk.core.util.LogUtil;

/**
 * The close button of PurchaseDialog2's title: the user leaves the payment. The purchase ends
 * with code 401 (message 5 to the UI handler), as a result dialog's close does.
 */
final class PayClickListener implements View.OnClickListener {
	final PurchaseDialog2 dialog;

	PayClickListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (((Activity) this.dialog.context).isFinishing()) {
			LogUtil.warn("PurchaseDialog", "Activity is finished!");
			return;
		}
		this.dialog.dismiss();
		this.dialog.callback.onCancel();
		this.dialog.dispatcher.setStatus(ErrorCodes.CANCELLED);
		this.dialog.uiHandler.obtainMessage(5, ErrorCodes.CANCELLED, 0, this.dialog.dispatcher).sendToTarget();
	}
}
