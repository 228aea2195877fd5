/*
 * A Runnable that passes its stored result string to the ResultCallback whenever the callback is
 * non-null. The result is passed through unchecked, null or empty included.
 */
package com.quavivex.android.sfreader.payment;

final class SmsResultNotifierOne implements Runnable {
    final SmsPayTask owner;
    private final ResultCallback callback;
    private final String result;
    private final String extra;

    SmsResultNotifierOne(SmsPayTask smsPayTask, ResultCallback callback, String str, String str2) {
        this.owner = smsPayTask;
        this.callback = callback;
        this.result = str;
        this.extra = str2;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onResult(this.result);
        }
    }
}
