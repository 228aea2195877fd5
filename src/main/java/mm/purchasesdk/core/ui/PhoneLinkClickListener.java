package mm.purchasesdk.core.ui;

import android.view.View;

/**
 * The link beside the saved phone number of PurchaseDialog: the number input takes its place.
 */
final class PhoneLinkClickListener implements View.OnClickListener {
	final PurchaseDialog dialog;

	PhoneLinkClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.phoneRow.removeView(this.dialog.phoneLinkView);
		this.dialog.phoneRow.addView(this.dialog.phoneInput);
		this.dialog.phoneInput.requestFocus();
	}
}
