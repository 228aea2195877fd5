package mm.purchasesdk.core.ui;

import mm.purchasesdk.core.auth.AuthCodeHandler;

/**
 * Ticks the code button's countdown once a second (message 30001 to the dialog's timer) until it
 * runs out, then restores the button (30002).
 */
final class CountdownTask implements Runnable {
	final PurchaseDialog2 dialog;

	CountdownTask(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			for (int left = AuthCodeHandler.countdown; left >= 0; left--) {
				this.dialog.timer.sendEmptyMessage(30001);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			// the button is restored at once
		}
		this.dialog.timer.sendEmptyMessage(30002);
	}
}
