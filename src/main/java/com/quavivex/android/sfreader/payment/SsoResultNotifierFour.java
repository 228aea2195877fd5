/*
 * A Runnable that passes its stored result string to the ResultCallback whenever the callback is
 * non-null. The result is passed through unchecked, null or empty included.
 */
package com.quavivex.android.sfreader.payment;

final class SsoResultNotifierFour implements Runnable {
    final SsoPayHandler owner;
    private final ResultCallback callback;
    private final String result;
    private final String extra;

    SsoResultNotifierFour(SsoPayHandler ssoPayHandler, ResultCallback callback, String str, String str2) {
        this.owner = ssoPayHandler;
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
