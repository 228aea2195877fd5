/*
 * Submits a book comment from the comment dialog. The text is cleaned and checked, a login is
 * required, and the comment then goes to the add-comment model with the star rating turned into an
 * integer score before the dialog closes.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.sfreader.util.ToastUtils;

final class CommentSubmitListener implements View.OnClickListener {
    final ContentInfoViewModelLeyue viewModel;
    private final EditText commentEdit;
    private final RatingBar ratingBar;

    CommentSubmitListener(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue, EditText paramEditText, RatingBar paramRatingBar) {
        this.viewModel = paramContentInfoViewModelLeyue;
        this.commentEdit = paramEditText;
        this.ratingBar = paramRatingBar;
    }

    public final void onClick(View paramView) {
        // Every "&" is removed before trimming, so input "& &" becomes "" and counts as empty.
        String str = this.commentEdit.getText().toString().replace("&", "").trim();
        if ((TextUtils.isEmpty(str)) || (this.viewModel.isCommented)) {
            // A user who has already commented gets the reply-once toast even when the text is
            // empty, because this check comes before the empty-text check.
            if (this.viewModel.isCommented) {
                ToastUtils.showShortToast(this.viewModel.getContext(), this.viewModel.getResources().getString(R.string.replay_once));
                return;
            }
            ToastUtils.showShortToast(this.viewModel.getContext(), this.viewModel.getResources().getString(R.string.input_content));
            return;
        }
        if (!UserPrefs.getInstance(viewModel.getContext()).isLoggedIn()) {
            Intent localIntent = new Intent(this.viewModel.getContext(),
                    UserLoginActivityLeYue.class);
            this.viewModel.getContext().startActivity(localIntent);
            return;
        }
        if (this.viewModel.mIsSurfingReader) {
            // The score is twice the star rating, truncated to an int: 3.5 stars give 7.
            float f = 2.0F * this.ratingBar.getRating();
            this.viewModel.mAddBookCommentModel.start(this.viewModel.leBookId, str, (int) f);
        } else {
            viewModel.mAddBookCommentModel.start(viewModel.mBookId, str, (int) (2.0F * ratingBar.getRating()));
        }
        // This is reached only after a submit, so failed checks and the login redirect leave the
        // dialog open.
        this.viewModel.mCommentDialog.dismiss();
    }
}
