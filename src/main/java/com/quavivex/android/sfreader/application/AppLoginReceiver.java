/*
 * Turns a third-party login broadcast into a LoginChannel and hands it to the callback given
 * through setListener. The listener starts as null, so setListener must be called before a
 * matching broadcast arrives.
 */
package com.quavivex.android.sfreader.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.login.LoginChannel;

public class AppLoginReceiver extends BroadcastReceiver {

	private LoginCallback listener = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action_third_login")) {
			// A missing extra yields -1. Any code that is not QQ's, SINA's or TIANYI's falls
			// through all the branches, and no callback is made.
			int loginType = intent.getIntExtra("flag_third_which_login",
					-1);
			if (loginType == LoginChannel.QQ.getCode()) {
				listener.onLoginResult(LoginChannel.QQ);
			} else if (loginType == LoginChannel.SINA.getCode()) {
				listener.onLoginResult(LoginChannel.SINA);
			} else if (loginType == LoginChannel.TIANYI.getCode()) {
				listener.onLoginResult(LoginChannel.TIANYI);
			}

		}
	}

	public final void setListener(LoginCallback listener) {
		this.listener = listener;
	}
}
