/*
 * Opens the score-exchange screen for the current book, or sends a logged-out user to login first.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.ScoreExchangeBookActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

final class ExchangeBookCommand extends OnClickCommand {
    final ContentInfoViewModelLeyue viewModel;

    ExchangeBookCommand(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
        this.viewModel = paramContentInfoViewModelLeyue;
    }

    public final void onClick(View paramView) {
        if (!UserPrefs.getInstance(viewModel.mActivity).isLoggedIn()) {
            this.viewModel.mUserAciton.gotoLoginAcitity();
            // Marks on the view model that the exchange tap led to login; this command never
            // clears the flag.
            this.viewModel.isFreeExchangeBookClick = true;
            return;
        }
        ScoreExchangeBookActivity.openActivity(this.viewModel.mActivity, this.viewModel.mContentInfo);
    }
}
