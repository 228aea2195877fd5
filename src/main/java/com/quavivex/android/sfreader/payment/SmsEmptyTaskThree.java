/*
 * A Runnable that captures an SmsPayTask and a ResultCallback. Its run body is empty, so running
 * it changes nothing.
 */
package com.quavivex.android.sfreader.payment;

final class SmsEmptyTaskThree implements Runnable {
    final SmsPayTask owner;
    private final ResultCallback callback;

    SmsEmptyTaskThree(SmsPayTask smsPayTask, ResultCallback callback) {
        this.owner = smsPayTask;
        this.callback = callback;
    }

    @Override
    public final void run() {
    }
}
