/*
 * Restore action for the Wi-Fi settings dialog shown by SplashPresenter.start; running it does
 * nothing.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.util.ActionCallback;

final class EmptyCallback implements ActionCallback {

    final SplashPresenter presenter;

    EmptyCallback(SplashPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void execute() {
        // Nothing to do.
    }
}
