/*
 * Waits for mobile data for SplashPresenter.checkNetwork: it calls proceed once, on the first
 * state 2 (TelephonyManager.DATA_CONNECTED) seen after a state 0 (DATA_DISCONNECTED), and only
 * logs other changes.
 */
package com.quavivex.android.sfreader.presenter;

import android.telephony.PhoneStateListener;

import com.quavivex.android.util.Logger2;

final class DataConnectionListener extends PhoneStateListener {
    private boolean wasDisconnected;
    private boolean proceeded;
    final SplashPresenter presenter;

    DataConnectionListener(SplashPresenter p) {
        this.wasDisconnected = false;
        this.proceeded = false;
        this.presenter = p;
    }

    @Override
    public final void onDataConnectionStateChanged(int state) {
        Logger2.logFileWithTag("Splash", "state " + state);
        switch (state) {
            case 0:
                this.wasDisconnected = true;
                break;
            case 2:
                // A state 2 with no earlier 0 is ignored, and proceeded blocks repeat calls.
                if (this.wasDisconnected && !this.proceeded) {
                    this.proceeded = true;
                    this.presenter.proceed();
                }
                break;
        }
    }
}
