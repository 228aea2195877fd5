/*
 * Feeds rating bar changes into the comment view model's rating value.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.widget.RatingBar;

import com.quavivex.android.binding.command.OnRatingChangedCommand;

final class CommentRatingChangedCommand extends OnRatingChangedCommand {
	final BookCommentViewModel1 viewModel;
	
	CommentRatingChangedCommand(final BookCommentViewModel1 paramBookCommentViewModel1) {
		viewModel = paramBookCommentViewModel1;
	}
	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Stars are doubled and truncated to an int, so 3.5 stars becomes 7. fromUser is ignored,
		// so changes made in code are stored too.
		viewModel.bRatingValue.set((int)(2*rating));
	}
}
