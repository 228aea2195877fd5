/*
 * A Runnable that captures an SsoPayHandler and a ResultCallback. Its run body is empty, so
 * running it changes nothing.
 */
package com.quavivex.android.sfreader.payment;

final class SsoEmptyTaskThree implements Runnable {
    final SsoPayHandler owner;
    private final ResultCallback callback;

    SsoEmptyTaskThree(SsoPayHandler ssoPayHandler, ResultCallback callback) {
        this.owner = ssoPayHandler;
        this.callback = callback;
    }

    @Override
    public final void run() {
    }
}
