/*
 * Does the follow-up after a third-party bind on its own thread: DRM authentication, then the
 * voice version check, as LoginRunnable does after a normal login.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.net.DRMConnect;
import com.quavivex.android.sfreader.net.voice.VoiceApi;

final class ThirdPartyAgentThread extends Thread {
    final ThirdPartyAgent agent;

    ThirdPartyAgentThread(ThirdPartyAgent a) {
        this.agent = a;
    }

    @Override
    public final void run() {
        // Follow-up work after a third-party login.
        new DRMConnect(MyAndroidApplication.getInstance()).authenticate();
        // The instance is fetched before the static checkVersion call; the returned value is
        // unused.
        VoiceApi.getInstance(MyAndroidApplication.getInstance());
        VoiceApi.checkVersion();
        MyAndroidApplication.getInstance();
    }
}
