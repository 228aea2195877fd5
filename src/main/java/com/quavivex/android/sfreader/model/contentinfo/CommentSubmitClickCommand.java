/*
 * Handles the submit tap on a book comment form. An empty text or an earlier comment stops it with
 * a toast. A logged-out user is sent to the login screen. Otherwise it hides the keyboard and
 * starts the add-comment request with the view model's book id, text and rating.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

final class CommentSubmitClickCommand extends OnClickCommand {
	final BookCommentViewModel1 viewModel;
	
	CommentSubmitClickCommand(final BookCommentViewModel1 paramBookCommentViewModel1) {
		viewModel = paramBookCommentViewModel1;
	}

	@Override
	public final void onClick(View view) {
		// Both blocking cases share this branch. isCommented is tested first inside it, so a user
		// who has already commented gets that tip even when the text is also empty.
		if (TextUtils.isEmpty(viewModel.bCommentEditText.get()) || viewModel.isCommented) {
			if (viewModel.isCommented) {
				ToastUtils.showShortToast(viewModel.getContext(), viewModel.getResources().getString(R.string.commented_tips));
			} else {
				ToastUtils.showShortToast(viewModel.getContext(), viewModel.getResources().getString(R.string.comment_dialog_edit_hint));
			}
		} else if (!UserPrefs.getInstance(viewModel.getContext()).isLoggedIn()) {
			Intent i = new Intent(viewModel.getContext(), UserLoginActivityLeYue.class);
			viewModel.getContext().startActivity(i);
		} else {
			// The listener is optional; without it the keyboard is left as is and the request
			// still starts.
			if (viewModel.mUserActionListener != null) {
				viewModel.mUserActionListener.hideSoftKeyboard();
			}
			viewModel.mAddBookCommentModel.start(viewModel.mBookId, viewModel.bCommentEditText.get(), viewModel.bRatingValue.get());
		}
	}
}
