/*
 * Retry action: sets the auto-login step as the presenter's pending task, then lets checkNetwork
 * decide when to proceed; start also calls it with a null view.
 */
package com.quavivex.android.sfreader.presenter;

import android.view.View;

import com.quavivex.android.sfreader.util.ViewClickCallback;

final class RetryClickListener implements ViewClickCallback {
    final SplashPresenter presenter; 
    RetryClickListener(SplashPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void onViewClick(View v) {
        this.presenter.pendingTask = new ProgressRunnable(this.presenter);
        this.presenter.checkNetwork();
    }
}
