/*
 * Handles a buy tap: surfing-reader books go to their purchase dialog, and other books pass a
 * login check before entering the buy flow.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.util.UserPrefs;

final class BuyCommand extends OnClickCommand {
	final ContentInfoViewModelLeyue viewModel;

	BuyCommand(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		this.viewModel = paramContentInfoViewModelLeyue;
	}

	public final void onClick(View paramView) {
		// This is checked before login, so surfing-reader buys skip the login gate here.
		if (this.viewModel.mIsSurfingReader) {
			this.viewModel.buySurfingReaderBookDialog();
			return;
		}
		if (!UserPrefs.getInstance(viewModel.mActivity)
				.isLoggedIn()) {
			this.viewModel.mUserAciton.gotoLoginAcitity();
			return;
		}
		this.viewModel.onPostDealBuy();
	}
}
