/*
 * Turns a score tap on a feedback item into a confirmation dialog. Only confirming sends the
 * score, through FeedbackScoreConfirmAction.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.widgets.adapter.OnScoreListener;
import com.quavivex.android.util.Logger2;

final class FeedbackScoreListener implements OnScoreListener {
    FeedbackScoreListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScore(Integer feedbackId, int score) {
        Logger2.logErrorWithTag("dhz", "feedbackId " + feedbackId + "score"
                + score);
        String msgContentStr = activity.getString(R.string.good_or_bad);
        // Score 1 (satisfied) uses the "good" wording, any other score the "not good" text.
        if (score == 1) {
            msgContentStr = activity.getString(R.string.good);
        }

        String title = activity.getString(R.string.feed_back);
        // The chosen wording is formatted into the confirm_for_good_or_bad template, so that
        // string must take one format argument.
        String content = activity.getString(
                R.string.confirm_for_good_or_bad, msgContentStr);
        // Cancel gets null as its callback, so cancelling runs none of this class's actions and
        // sends no score.
        DialogUtils.createCustomDialogWithCancel(activity, title,
                content, R.string.ok, R.string.cancel,
                new FeedbackScoreConfirmAction(this, feedbackId,
                        score), null);
    }

    final FeedBackActivity activity;
}
