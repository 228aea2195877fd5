package mm.purchasesdk.core.ui;

import android.view.View;

/**
 * "看不清" beside the captcha of PurchaseDialog2: shows the captcha of the order again, or that
 * refreshing failed when the order has none.
 */
final class UnclearClickListener implements View.OnClickListener {
	final PurchaseDialog2 dialog;

	UnclearClickListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.progressBar.setVisibility(View.VISIBLE);
		this.dialog.updateOrder(this.dialog.order);
	}
}
