/*
 * Runnable that redraws the feedback list and then moves the selection to its last row.
 */
package com.quavivex.android.sfreader.ui.specific;

final class FeedbackRefreshTask implements Runnable {
    FeedbackRefreshTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mFeedbackAdater.notifyDataSetChanged();
        // With an empty adapter, the position passed is -1.
        activity.mFeedbackLv
                .setSelection(activity.mFeedbackAdater.getCount() - 1);
    }

    final FeedBackActivity activity;

}
