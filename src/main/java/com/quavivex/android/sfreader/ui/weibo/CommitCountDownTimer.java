/*
 * A fixed countdown that forwards each tick and its end to a CommitCallback, after the superclass
 * has handled them.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.widgets.SecondCountDownTimer;

final class CommitCountDownTimer extends SecondCountDownTimer
{
    private CommitCallback callback;

    public CommitCountDownTimer(CommitCallback commitcallback)
    {
        // 180000 ms is 180 seconds, the wait SubmitBindListener starts when it blocks a commit.
        super(180000L, null);
        callback = commitcallback;
    }

    @Override
    public final void onFinish()
    {
        super.onFinish();
        callback.onFinish();
    }

    @Override
    public final void onTick(long l)
    {
        super.onTick(l);
        callback.onTick();
    }
}
