package mm.purchasesdk.core.ui;

import android.view.View;

import mm.purchasesdk.core.util.DeviceUtil;

/**
 * "支付宝页面支付" in PurchaseDialog2: the order page gives way to the payment page of the dialog
 * data (a WebPayDialog), whose buttons lead back to the order.
 */
final class AltPayClickListener implements View.OnClickListener {
	final PurchaseDialog2 dialog;

	AltPayClickListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		this.dialog.callback.showWithData(this.dialog.context, 0, DeviceUtil.getDialogData(), this.dialog.dispatcher,
				this.dialog.workHandler, this.dialog.uiHandler, null, this.dialog.payCallback);
	}
}
