/*
 * On show, notifies the dialog's external listener, then registers an SmsBuyResultReceiver for
 * SMS_BUY_LOADING_MESSAGE broadcasts only when none is held, so repeated shows never register it
 * twice.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.DialogInterface;
import android.content.IntentFilter;

final class LoadingDialogShowListener implements DialogInterface.OnShowListener {
	final LoadingDialog dialog;
	LoadingDialogShowListener(LoadingDialog dialog) {
		this.dialog = dialog;;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		if (dialog.externalShowListener != null) {
			dialog.externalShowListener.onShow(dialog.dialog);
		}
		if (dialog.receiver == null) {
			dialog.receiver=new SmsBuyResultReceiver(this);
			dialog.getContext().registerReceiver(dialog.receiver,
					new IntentFilter("SMS_BUY_LOADING_MESSAGE"));
		}
	}
}
