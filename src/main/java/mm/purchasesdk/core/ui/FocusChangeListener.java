package mm.purchasesdk.core.ui;

import android.view.View;
import android.widget.EditText;

/**
 * Gives the focused input of PurchaseDialog2 (id 0 captcha, 1 password, 2 phone code) the focused
 * background, the others the plain one.
 */
final class FocusChangeListener implements View.OnFocusChangeListener {
	final PurchaseDialog2 dialog;

	FocusChangeListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		EditText[] inputs = { this.dialog.captchaInput, this.dialog.passwordInput, this.dialog.phoneCodeInput };
		for (int id = 0; id < inputs.length; id++) {
			if (inputs[id] != null) {
				inputs[id].setBackgroundDrawable(hasFocus && v.getId() == id ? this.dialog.editFocusBackground
						: this.dialog.editBackground);
			}
		}
	}
}
