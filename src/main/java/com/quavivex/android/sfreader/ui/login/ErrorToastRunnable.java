/*
 * Shows a login error as a short toast on the owning activity. A null message shows nothing, so
 * LoginRunnable2 can post this runnable even after a successful login.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.util.ToastUtils;

final class ErrorToastRunnable implements Runnable {
    final LoginRunnable2 owner;
    private final String message;

    ErrorToastRunnable(LoginRunnable2 loginRunnable2, String s) {
        this.owner = loginRunnable2;
        this.message = s;
    }

    public final void run() {
        if (message != null) {
            ToastUtils.showShortToast(owner.owner.owner.activity, message);
        }
    }
}
