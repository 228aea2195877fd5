/*
 * Reacts to share broadcasts for ScoreExchangeBookActivity. A tip-dialog action, while the
 * activity is active, posts ScoreExchangeTipDialogRunnable to the UI thread with the extra stored
 * under the same key as the action. A share-ok action passes its own extra to the view model's
 * updateViewByScore.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.util.AppUtil;

final class ScoreExchangeShareReceiver extends BroadcastReceiver {
    final ScoreExchangeBookActivity activity;

    ScoreExchangeShareReceiver(ScoreExchangeBookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String content = intent.getStringExtra("action_show_tip_dialog_after_share");
            // A tip action that arrives while the activity is not active also fails the next test,
            // so it is dropped.
            if ("action_show_tip_dialog_after_share".equals(intent.getAction())
                    && AppUtil.isActivityActive(activity)) {
                activity.runOnUiThread(new ScoreExchangeTipDialogRunnable(this, content));
            } else if ("action_share_ok_update_view".equals(intent.getAction())) {
                if (activity.mScoreExchangeBookViewModel != null) {
                    String date = intent.getStringExtra("action_share_ok_update_view");
                    activity.mScoreExchangeBookViewModel.updateViewByScore(date);
                }
            }
        }
    }
}
