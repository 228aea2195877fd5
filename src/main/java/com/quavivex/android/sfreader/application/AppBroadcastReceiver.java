/*
 * Reacts to a login-state-change broadcast. If the user is no longer logged in, it starts a
 * LogoutTask. A null intent or any other action is ignored.
 */
package com.quavivex.android.sfreader.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.util.AppUtils;

public class AppBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "com.quavivex.android.action.ACTION_USER_LOGIN_STATE_CHANGE".equals(intent.getAction())) {
			if (!AppUtils.isLoggedIn()) {
				new LogoutTask(AppBroadcastReceiver.this).start();
			}
		}
	}

}
