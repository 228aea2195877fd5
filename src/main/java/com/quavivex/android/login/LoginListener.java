/*
 * Receives page progress and the sign-in result from the login web clients.
 */
package com.quavivex.android.login;

public interface LoginListener {
	public void onPageStarted();

	public void onLoginSuccess(String openId, String userInfo);

	public void onPageLoaded();

	public void onLoginError();
}
