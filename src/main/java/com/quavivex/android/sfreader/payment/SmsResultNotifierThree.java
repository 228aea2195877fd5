/*
 * A Runnable that hands its stored result to the ResultCallback, but only when the callback is
 * non-null and the result equals "0". Any other result is dropped, and a null result throws
 * NullPointerException in run.
 */
package com.quavivex.android.sfreader.payment;

final class SmsResultNotifierThree implements Runnable {
    final SmsPayTask owner;
    private final ResultCallback callback;
    private final String result;
    private final String extra;

    SmsResultNotifierThree(SmsPayTask smsPayTask, ResultCallback callback, String str, String str2) {
        this.owner = smsPayTask;
        this.callback = callback;
        this.result = str;
        this.extra = str2;
    }

    @Override
    public final void run() {
        if (this.callback != null && this.result.equals("0")) {
            this.callback.onResult(this.result);
        }
    }
}
