/*
 * Cancelling the loading dialog resumes the presenter, which stops it and hides the dialog,
 * whenever canCancel allows it.
 */
package com.quavivex.android.sfreader.presenter;

import android.content.DialogInterface;

final class SplashCancelListener implements DialogInterface.OnCancelListener {
    final SplashPresenter presenter;

    SplashCancelListener(SplashPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        if (this.presenter.canCancel()) {
            this.presenter.resume();
        }
    }
}
