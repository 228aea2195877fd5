/*
 * Applies one posted status code on the main thread: -3 marks a timeout, -4 is ignored, 20 and 40
 * first show the loading dialog, and every other code reaches onStatus.
 */
package com.quavivex.android.sfreader.presenter;

final class StatusRunnable implements Runnable {
    final SplashPresenter presenter;
    private final long status;

    StatusRunnable(SplashPresenter p, long s) {
        this.presenter = p;
        this.status = s;
    }

    @Override
    public final void run() {
        if (-3L == this.status) {
            this.presenter.markTimeout();
            if (!this.presenter.timedOut) {
                this.presenter.hideLoading();
            }
        }
        else if (-4L != this.status) {
            if (20L == this.status || 40L == this.status) {
                this.presenter.showLoading();
            }
            this.presenter.onStatus(this.status);
        }
    }
}
