/*
 * Mirrors star-bar changes into a label that shows the rating on a ten-point scale, the same
 * doubling that CommentSubmitListener uses when submitting.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.widget.RatingBar;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ContentInfoViewModelLeyue viewModel;
    private final TextView ratingText;

    RatingChangeListener(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue, TextView paramTextView) {
        viewModel = paramContentInfoViewModelLeyue;
        ratingText = paramTextView;
    }

    public final void onRatingChanged(RatingBar paramRatingBar, float paramFloat, boolean paramBoolean) {
        paramRatingBar.setRating(paramFloat);
        // The float is doubled before formatting, so 4.5 stars passes 9.0 to comment_rating_score.
        ratingText.setText(viewModel
                .getResources().getString(R.string.comment_rating_score, new Object[]{Float.valueOf(2.0F * paramFloat)}));
    }
}
