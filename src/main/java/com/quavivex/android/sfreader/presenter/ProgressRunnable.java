/*
 * Pending splash step that runs LoginManager's auto-login; SplashStepTask calls its run directly.
 */
package com.quavivex.android.sfreader.presenter;

final class ProgressRunnable implements Runnable {
    final SplashPresenter presenter;

    ProgressRunnable(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        LoginManager.connectAutoLogin();
    }
}
