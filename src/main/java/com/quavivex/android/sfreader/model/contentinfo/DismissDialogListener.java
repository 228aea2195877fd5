/*
 * Closes the view model's comment dialog on click without submitting anything; it is the
 * counterpart of CommentSubmitListener.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final ContentInfoViewModelLeyue viewModel;

    DismissDialogListener(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
        this.viewModel = paramContentInfoViewModelLeyue;
    }

    public final void onClick(View paramView) {
        viewModel.mCommentDialog.dismiss();
    }
}
