/*
 * On the UI thread, hides ThirdUrlActivity's loading view and then makes its web view visible,
 * reaching the activity through the posting callback.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

final class ThirdUrlLoadRunnable implements Runnable {
    final ThirdUrlLoadCallback activity;

    ThirdUrlLoadRunnable(ThirdUrlLoadCallback activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.activity.hideLoadView();
        activity.activity.mWebView.setVisibility(View.VISIBLE);
    }
}
