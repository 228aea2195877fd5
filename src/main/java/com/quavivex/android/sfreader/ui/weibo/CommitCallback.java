/*
 * Hooks that a CommitCountDownTimer calls on each tick and at its end.
 */
package com.quavivex.android.sfreader.ui.weibo;

interface CommitCallback
{
    void onTick();

    void onFinish();
}
