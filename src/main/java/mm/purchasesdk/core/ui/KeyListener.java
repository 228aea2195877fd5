package mm.purchasesdk.core.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * The clear key empties the input of PurchaseDialog2 it is pressed in.
 */
final class KeyListener implements View.OnKeyListener {
	final PurchaseDialog2 dialog;

	KeyListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_CLEAR) {
			((EditText) v).setText("");
		}
		return false;
	}
}
