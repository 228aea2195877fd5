/*
 * Runs on the UI thread after a successful login and asks RegisterByCellView to show its
 * registration success view for the owning view.
 */
package com.quavivex.android.sfreader.ui.login;

final class LoginSuccessRunnable2 implements Runnable {
    final LoginRunnable2 owner;
    private final String phone;

    LoginSuccessRunnable2(LoginRunnable2 loginRunnable2, String phone) {
        this.owner = loginRunnable2;
        this.phone = phone;
    }

    public final void run() {
        RegisterByCellView.showRegisterSuccessView(owner.owner.owner);
    }
}
