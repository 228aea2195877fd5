/*
 * Refreshes MainActivity's login state for any broadcast it gets, ignoring the intent's action and
 * extras; the filter it is registered with alone decides which events trigger it.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainLoginStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainLoginStateReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.updateLoginState();
    }
}
