/*
 * Swaps the background drawables of the host dialog's phone and code input fields when any watched
 * view's focus changes, choosing the pair by the view's id. Ids 0 and 1 put the normal background
 * on both fields, id 2 highlights the phone field and id 3 highlights the code field. The hasFocus
 * flag is never read, so gaining and losing focus give the same result.
 */
package mm.purchasesdk.core.ui;

import android.view.View;

final class FocusBackgroundListener implements View.OnFocusChangeListener {
    final PurchaseDialog host;

    FocusBackgroundListener(PurchaseDialog host) {
        this.host = host;
    }

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case 0:
                // Each field is null-checked, so a field the dialog does not hold is skipped and
                // the other one is still updated.
                if (host.phoneInput != null)
                    host.phoneInput.setBackgroundDrawable(host.editBackground);
                if (host.codeInput != null)
                    host.codeInput.setBackgroundDrawable(host.editBackground);
			break;
		case 1:
                if (host.phoneInput != null)
                    host.phoneInput.setBackgroundDrawable(host.editBackground);
                if (host.codeInput != null)
                    host.codeInput.setBackgroundDrawable(host.editBackground);
			break;
		case 2:
                if (host.phoneInput != null)
                    host.phoneInput.setBackgroundDrawable(host.editFocusedBackground);
                if (host.codeInput != null)
                    host.codeInput.setBackgroundDrawable(host.editBackground);
			break;
		case 3:
                if (host.phoneInput != null)
                    host.phoneInput.setBackgroundDrawable(host.editBackground);
                if (host.codeInput != null)
                    host.codeInput.setBackgroundDrawable(host.editFocusedBackground);
			break;
		// Views with any other id leave both backgrounds as they are.
		default:
			break;
		}
	}
}
