/*
 * Posted by ThirdUrlShakeReceiver to call unregisterShake on its ThirdUrlActivity from the UI
 * thread.
 */
package com.quavivex.android.sfreader.ui.specific;

final class ThirdUrlUnregisterShakeRunnable implements Runnable {
    final ThirdUrlShakeReceiver receiver;

    ThirdUrlUnregisterShakeRunnable(ThirdUrlShakeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.activity.unregisterShake();
    }
}
