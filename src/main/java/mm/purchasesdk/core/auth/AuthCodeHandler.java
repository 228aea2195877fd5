/*
 * Runs a seconds countdown on a button. Each message with what 30001 shows the remaining count,
 * such as "60s", and then lowers it. A message with 30002, or any message once the count is below
 * zero, restores the label and re-enables the code button when the listener is a PurchaseDialog2.
 * Call setButton before messages arrive.
 */
package mm.purchasesdk.core.auth;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import mm.purchasesdk.core.ui.PurchaseDialog2;

public final class AuthCodeHandler extends Handler{
	/**
	 * Static, so all instances share one count, and each new handler resets it to 60.
	 */
	public static int countdown = 0;
	private final String label = "获取授权码";
	private Object listener;
	private Button button;
	
	public AuthCodeHandler(Object listener) {
		countdown = 60;
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		final int what = msg.what;
		final Button b = button;
		if (countdown < 0) {
			resetButton(b);
			return;
		}
		switch (what) {
		case 30001:
			b.setText(countdown + "s");
			countdown--;
			break;
		case 30002:
			resetButton(b);
			break;
		default:
			break;
		}
	}

	private void resetButton(final Button b) {
		if(listener instanceof PurchaseDialog2) {
			PurchaseDialog2 dialog = (PurchaseDialog2)listener;
			dialog.enableCodeButton();
		}
		b.setText(label);
	}
	
	public final void setButton(Button b) {
		this.button = b;
	}
}
