/*
 * Relays purchase dialog actions back to the command's view model.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.app.Dialog;

import com.quavivex.android.sfreader.util.DialogCallback2;

final class PurchaseDialogCallback implements DialogCallback2 {
     final PurchaseCommand command;
	
	PurchaseDialogCallback(final PurchaseCommand paramPurchaseCommand) {
		command = paramPurchaseCommand;
	}
	 
	 @Override
     public final void onAction(Dialog d, String action) {
         // The dialog and the action string are passed on unchanged to dealBuy, which decides what
         // happens.
         command.viewModel.dealBuy(d, action);
     }
};
