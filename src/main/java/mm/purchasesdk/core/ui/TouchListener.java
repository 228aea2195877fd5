package mm.purchasesdk.core.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on an input of PurchaseDialog2 folds the product list away, leaving a bar that unfolds
 * it, to make room for the keyboard.
 */
final class TouchListener implements View.OnTouchListener {
	final PurchaseDialog2 dialog;

	TouchListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.dialog.dialogContent == null) {
				this.dialog.dialogContent = new DialogContent(this.dialog.context, this.dialog.productList, true);
			}
			this.dialog.dialogContent.show(this.dialog.contentLayout);
			this.dialog.productList.setVisibility(View.GONE);
			v.requestFocus();
		}
		return false;
	}
}
