package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.view.View;

import mm.purchasesdk.core.util.LogUtil;

/**
 * The submit button of PurchaseDialog: the order is paid (message 1, with the dispatcher, to the
 * dialog's background handler).
 */
final class SubmitClickListener implements View.OnClickListener {
	final PurchaseDialog dialog;

	SubmitClickListener(PurchaseDialog dialog) {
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
		this.dialog.backgroundHandler.obtainMessage(1, this.dialog.controller).sendToTarget();
	}
}
