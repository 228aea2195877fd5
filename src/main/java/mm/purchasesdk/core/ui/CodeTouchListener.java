package mm.purchasesdk.core.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the code button pressed while a finger is on it; a button counting down keeps the
 * pressed look.
 */
final class CodeTouchListener implements View.OnTouchListener {
	final PurchaseDialog2 dialog;

	CodeTouchListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundDrawable(this.dialog.codeButtonPressedBackground);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (v.isClickable()) {
				v.setBackgroundDrawable(this.dialog.codeButtonBackground);
			}
		}
		return false;
	}
}
