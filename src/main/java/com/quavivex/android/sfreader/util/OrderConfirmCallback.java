/*
 * Reports the confirmed payment choice: it scans the shared button list for the first checked
 * RadioButton and passes that button's tag string to the listener.
 */
package com.quavivex.android.sfreader.util;

import android.widget.RadioButton;

import java.util.ArrayList;

final class OrderConfirmCallback implements ConfirmCallback {
	private final OrderSelectionListener callback;
	private final ArrayList<RadioButton> checkedButton;

	OrderConfirmCallback(OrderSelectionListener callback,
			ArrayList<RadioButton> checkedButton) {
		this.callback = callback;
		this.checkedButton = checkedButton;
	}

	@Override
	public final void onConfirm() {
		if (callback != null) {
			// Stays empty when the list is empty or no button is checked.
			String orderType = "";
			for (int i = 0; i < checkedButton.size(); i++) {
				RadioButton gg = checkedButton.get(i);
				if (gg.isChecked()) {
					orderType = gg.getTag().toString();
					break;
				}
			}
			callback.onSelected(orderType);
		}
	}
}
