/*
 * Listener set by each LoginManager.login call; LoginResultCallback's start and stop are what
 * drive the finish, start and error notifications.
 */
package com.quavivex.android.sfreader.login;

public interface LoginCallbacks {
	void onLoginStart();
	
	void onLoginError();
	
	void onLoginPrepare();
	
	void onLoginFinish();
}
