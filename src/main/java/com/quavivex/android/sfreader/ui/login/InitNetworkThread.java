/*
 * Thread started after a successful login check that runs DRMConnect authentication and then the
 * VoiceApi version check, both using the login activity's context, away from the UI thread.
 */
package com.quavivex.android.sfreader.ui.login;

import android.app.Activity;

import com.quavivex.android.sfreader.net.DRMConnect;
import com.quavivex.android.sfreader.net.voice.VoiceApi;

final class InitNetworkThread extends Thread {
	final LoginCheckRunnable loginCheck;

	InitNetworkThread(LoginCheckRunnable loginCheck) {
		super();
		this.loginCheck = loginCheck;
	}

	@Override
	public final void run() {
		new DRMConnect(loginCheck.loginRunnable.activity.this_)
			.authenticate();
		VoiceApi.getInstance(loginCheck.loginRunnable.activity.this_).checkVersion();
        Activity activity = loginCheck.loginRunnable.activity.this_;
	}
}
