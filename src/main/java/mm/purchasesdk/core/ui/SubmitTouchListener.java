/*
 * Dims the touched view to 70% opacity on press and brings it back to full opacity on release or
 * cancel, without using up the touch.
 */
package mm.purchasesdk.core.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows PurchaseDialog's submit button pressed while a finger is on it.
 */
final class SubmitTouchListener implements View.OnTouchListener {
	final PurchaseDialog dialog;

	SubmitTouchListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.7f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1f);
		}
		// Returning false lets the button's click listener still get the tap.
		return false;
	}
}
