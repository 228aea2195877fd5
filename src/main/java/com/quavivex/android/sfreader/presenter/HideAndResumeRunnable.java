/*
 * Posted to the main thread when a step ends: it hides the loading dialog, then stops the
 * presenter.
 */
package com.quavivex.android.sfreader.presenter;

final class HideAndResumeRunnable implements Runnable {
    final SplashPresenter presenter;

    HideAndResumeRunnable(SplashPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void run() {
        this.presenter.hideLoading();
        this.presenter.stop();
    }
}
