/*
 * Touch listener that feeds every event to the activity's gesture detector and returns its result,
 * so an event counts as consumed only when the detector handled it.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.MotionEvent;
import android.view.View;

final class FlingTouchListener implements View.OnTouchListener {

    FlingTouchListener(FlingExitBaseAcitity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return activity.mDetector.onTouchEvent(event);
    }

    private final FlingExitBaseAcitity activity;
}
