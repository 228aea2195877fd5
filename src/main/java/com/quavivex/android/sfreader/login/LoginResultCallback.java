/*
 * Receives login outcomes from the three helpers on behalf of LoginManager. start and stop both
 * unregister the manager's receiver and clear the field when one is set. start also broadcasts the
 * user-login action and calls onLoginFinish then onLoginStart. stop calls onLoginFinish then
 * onLoginError.
 */
package com.quavivex.android.sfreader.login;

import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.application.MyAndroidApplication;

/**
 * 钩子函数
 *
 */
final class LoginResultCallback implements Lifecycle {
	final LoginManager manager;
	
	LoginResultCallback(LoginManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void start() {
		Context context = MyAndroidApplication.getInstance().getBaseContext();
		if (null != manager.receiver) {
			// There is no catch here, so the field must hold a receiver still registered on the
			// base context; registerLoginReceiver registers it on that same context.
			context.unregisterReceiver(manager.receiver);
			manager.receiver = null;
		}
		// The user-login broadcast is sent only on this path, not from stop.
		context.sendBroadcast(new Intent("action_userlogin_broadcast"));

		if (manager.callbacks != null) {
			manager.callbacks.onLoginFinish();
			manager.callbacks.onLoginStart();
		}

	}

	@Override
	public void stop() {
		if (manager.receiver != null) {
			Context context = MyAndroidApplication.getInstance().getBaseContext();
			
			context.unregisterReceiver(manager.receiver);
			manager.receiver = null;
		}

		if (manager.callbacks != null) {
			manager.callbacks.onLoginFinish();
			manager.callbacks.onLoginError();
		}

	}

}
