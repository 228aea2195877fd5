/*
 * Callback through which AppLoginReceiver reports the third-party login channel named in a
 * broadcast.
 */
package com.quavivex.android.sfreader.application;

import com.quavivex.android.sfreader.login.LoginChannel;

public interface LoginCallback {

	public void onLoginResult(LoginChannel channel);
}
