/*
 * Opens the reply screen for the comment held by the comment-detail view model, first sending a
 * logged-out user to login.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.ui.specific.ReplyCommentActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

final class OpenReplyCommand extends OnClickCommand {
    final BookCommentDetailViewModel viewModel;

    OpenReplyCommand(BookCommentDetailViewModel paramBookCommentDetailViewModel) {
        this.viewModel = paramBookCommentDetailViewModel;
    }

    public final void onClick(View paramView) {
        if (!UserPrefs.getInstance(this.viewModel.getContext()).isLoggedIn()) {
            // Login is started with plain startActivity rather than for a result, and this path
            // returns without opening the reply screen.
            Intent localIntent = new Intent(this.viewModel.getContext(), UserLoginActivityLeYue.class);
            this.viewModel.getContext().startActivity(localIntent);
            return;
        }
        ReplyCommentActivity.openActivity(this.viewModel.getContext(), this.viewModel.mCommentId);
    }
}
