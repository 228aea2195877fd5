/*
 * Swipe callback that closes the screen through flingExitHandle only when the swipe is flagged as
 * an exit; other swipes are ignored.
 */
package com.quavivex.android.sfreader.ui.specific;

final class FlingExitCallback implements FlingListener {
    FlingExitCallback(FlingExitBaseAcitity activity) {
        this.activity = activity;
    }

    public final void onSwipe(boolean isExit) {
        if (isExit) {
            activity.flingExitHandle();
        }
    }

    final FlingExitBaseAcitity activity;
}
