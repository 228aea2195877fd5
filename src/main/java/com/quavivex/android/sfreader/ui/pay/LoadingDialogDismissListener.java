/*
 * On dismiss, forwards the event to the dialog's external listener, then unregisters and clears
 * its receiver so that a later show registers a fresh one.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.DialogInterface;

final class LoadingDialogDismissListener implements DialogInterface.OnDismissListener {
	final LoadingDialog dialog;
	LoadingDialogDismissListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		if (dialog.externalDismissListener != null) {
			dialog.externalDismissListener.onDismiss(dialog.dialog);
		}
		if ((dialog.receiver != null)) {
			dialog.getContext().unregisterReceiver(dialog.receiver);
			dialog.receiver = null;
		}
	}
}
