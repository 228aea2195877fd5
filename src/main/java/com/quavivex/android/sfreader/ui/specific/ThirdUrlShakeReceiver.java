/*
 * Turns shake broadcasts into ThirdUrlActivity state. A begin action sets isAccessShakeOpt, logs,
 * and posts registration to the UI thread; a cannot-shake action clears the flag and posts
 * unregistration.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.util.Logger2;

final class ThirdUrlShakeReceiver extends BroadcastReceiver {
    final ThirdUrlActivity activity;

    ThirdUrlShakeReceiver(ThirdUrlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if ("action_begin_shake".equals(intent.getAction())) {
                // The flag changes at once inside onReceive, while register or unregister runs
                // later, when the posted runnable reaches the UI thread.
                activity.isAccessShakeOpt = true;
                Logger2.logErrorWithTag(ThirdUrlActivity.TAG, "ACTION_BEGIN_SHAKE");
                activity.runOnUiThread(new ThirdUrlRegisterShakeRunnable(this));
            } else if ("action_cannot_shake".equals(intent.getAction())) {
                activity.isAccessShakeOpt = false;
                activity.runOnUiThread(new ThirdUrlUnregisterShakeRunnable(this));
            }
        }
    }
}
