/*
 * A StartCallback that, when onStart fires, calls SmsPayTask.handleTimeout with the SmsPayTask and
 * Context captured at construction.
 */
package com.quavivex.android.sfreader.payment;

import android.content.Context;

final class SmsTimeoutCallbackFour implements StartCallback {
    final SmsPayTask owner;
    private final Context context;

    SmsTimeoutCallbackFour(SmsPayTask smsPayTask, Context context) {
        this.owner = smsPayTask;
        this.context = context;
    }

    @Override
    public final void onStart() {
        SmsPayTask.handleTimeout(this.owner, this.context);
    }
}
