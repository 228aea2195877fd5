/*
 * Cancel action of the retry dialog: it resumes the presenter, which, if running, stops and hides
 * the loading dialog.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.util.ActionCallback;

final class ResumeCallback implements ActionCallback {
    final SplashPresenter presenter;

    ResumeCallback(SplashPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void execute() {
        this.presenter.resume();
    }

}
