/*
 * Builds and shows, on run, the cancellable tip dialog for the score exchange screen. The title
 * and message come from string resources, with tipText formatted into the message; confirming goes
 * to ScoreExchangeTipDialogCallback, and no cancel callback is given.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.util.DialogUtils;

final class ScoreExchangeTipDialogRunnable implements Runnable {
    final ScoreExchangeShareReceiver activity;
    private final String tipText;

    ScoreExchangeTipDialogRunnable(ScoreExchangeShareReceiver activity, String tipText) {
        this.activity = activity;
        this.tipText = tipText;
    }

    @Override
    public final void run() {
        DialogUtils.createCustomDialogWithCancel(activity.activity,
                activity.activity.getString(2131232550),
                activity.activity.getString(2131232548, tipText),
                2131232551,
                2131232552,
                new ScoreExchangeTipDialogCallback(this), null).show();
    }
}
