/*
 * ActionCallback that hands ThirdUrlActivity's load-finished step to the UI thread by posting
 * ThirdUrlLoadRunnable from execute.
 */
package com.quavivex.android.sfreader.ui.specific;

final class ThirdUrlLoadCallback implements ActionCallback {
    final ThirdUrlActivity activity;

    ThirdUrlLoadCallback(ThirdUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.this_.runOnUiThread(new ThirdUrlLoadRunnable(this));
    }
}
