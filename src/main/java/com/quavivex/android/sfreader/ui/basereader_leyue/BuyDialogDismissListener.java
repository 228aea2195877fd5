/*
 * Clears the activity's isShowBuyDialog flag whenever the buy dialog is dismissed, by any route,
 * so the flag tracks whether the dialog is on screen.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.DialogInterface;

/*
 * 购买对话框消失监听
 */
final class BuyDialogDismissListener implements DialogInterface.OnDismissListener {
	final BaseReaderActivityLeyue activity;

	BuyDialogDismissListener(BaseReaderActivityLeyue baseReaderActivityLeyue) {
		this.activity = baseReaderActivityLeyue;
	}

	public void onDismiss(DialogInterface dialog) {
		activity.isShowBuyDialog = false;
	}
}
