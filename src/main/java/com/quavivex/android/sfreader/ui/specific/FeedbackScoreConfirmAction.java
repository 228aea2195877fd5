/*
 * Confirm-dialog callback that sends the feedback id and score, captured when the dialog was
 * built, to the feedback view model.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.util.ConfirmCallback;

final class FeedbackScoreConfirmAction implements ConfirmCallback {
    @Override
    public final void onConfirm() {
        // The view model is reached through the outer listener's activity, so it is looked up when
        // the user confirms, not when the dialog is built.
        outer.activity.mFeedbackViewModel
                .feedbackScore(feedbackId, score);
    }

    FeedbackScoreConfirmAction(FeedbackScoreListener outer,
                               Integer feedbackId, int score) {
        this.outer = outer;
        this.feedbackId = feedbackId;
        this.score = score;
    }

    final FeedbackScoreListener outer;

    private final Integer feedbackId;
    private final int score;
}
