/*
 * Posted by ThirdUrlShakeReceiver to call registerShake on its ThirdUrlActivity from the UI
 * thread.
 */
package com.quavivex.android.sfreader.ui.specific;

final class ThirdUrlRegisterShakeRunnable implements Runnable {
    final ThirdUrlShakeReceiver receiver;

    ThirdUrlRegisterShakeRunnable(ThirdUrlShakeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.activity.registerShake();
    }
}
