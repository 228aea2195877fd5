/*
 * Handler that drives the feedback screen's refresh in two steps. Message 1 requests newer
 * feedback, and message 2, queued 400 ms later, marks the data as loaded. Other codes are ignored.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class FeedBackHandler extends Handler {

    FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.buildLastTimeStr();
                // The fetch is skipped when no last-time string could be built, but message 2 is
                // still queued, so dataLoaded always follows message 1.
                if (!TextUtils.isEmpty(activity.mLastTimeStr)) {
                    activity.mFeedbackViewModel.getFeedBackListInfo(
                            activity.mLastTimeStr, true);
                }
                sendEmptyMessageDelayed(2, 400);
                break;
            case 2:
                activity.dataLoaded();
                break;
        }
    }

    final FeedBackActivity activity;

}
