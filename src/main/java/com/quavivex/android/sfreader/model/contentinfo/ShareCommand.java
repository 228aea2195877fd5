/*
 * Hands the tapped view to the view model's mUserActionListener.share, which does all the sharing
 * work.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class ShareCommand extends OnClickCommand {
    final ContentInfoViewModelLeyue viewModel;

    ShareCommand(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
        this.viewModel = paramContentInfoViewModelLeyue;
    }

    public final void onClick(View paramView) {
        viewModel.mUserActionListener.share(paramView);
    }
}
