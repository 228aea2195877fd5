package mm.purchasesdk.core.ui;

import android.view.View;

/**
 * The link beside PurchaseDialog's code input: the input, shown locked, takes the code.
 */
final class CodeLinkClickListener implements View.OnClickListener {
	final PurchaseDialog dialog;

	CodeLinkClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.codeInput.setFocusable(true);
		this.dialog.codeInput.setFocusableInTouchMode(true);
		this.dialog.codeInput.requestFocus();
	}
}
