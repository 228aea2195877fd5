/*
 * Confirm handler for the score-exchange tip dialog. It opens the score rule screen from
 * ScoreExchangeBookActivity, reached through the runnable's receiver; its field named activity
 * holds that runnable.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.util.ConfirmCallback;

final class ScoreExchangeTipDialogCallback implements ConfirmCallback {
    final ScoreExchangeTipDialogRunnable activity;

    ScoreExchangeTipDialogCallback(ScoreExchangeTipDialogRunnable activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        ScoreRuleActivity.gotoScoreRuleActivity(activity.activity.activity);
    }
}
