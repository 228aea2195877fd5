/*
 * Sends a reply to the view model's comment when the bound reply text survives cleaning; otherwise
 * it asks for input with a toast.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class SubmitReplyCommand extends OnClickCommand {
	final ReplyCommentViewModel viewModel;

	SubmitReplyCommand(ReplyCommentViewModel paramReplyCommentViewModel) {
		this.viewModel = paramReplyCommentViewModel;
	}

	public final void onClick(View paramView) {
		if (!TextUtils.isEmpty(this.viewModel.bReplyText.get())) {
			// Both the raw text and the text after removing "&" and trimming must be non-empty:
			// "&&" passes the first check, becomes "", and falls through to the toast.
			String str = this.viewModel.bReplyText.get().replace("&", "").trim();
			if (!TextUtils.isEmpty(str)) {
				this.viewModel.mReplyCommentModel.start(
						this.viewModel.mCommentId, str);
				return;
			}
		}
		ToastUtils.showShortToast(this.viewModel.getContext(), this.viewModel.getResources()
				.getString(R.string.input_content));
	}
}
