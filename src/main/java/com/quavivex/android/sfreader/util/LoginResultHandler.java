/*
 * Listener installed by SurfingAccountAgent for one login or switch. On success it stores the
 * token and user IDs, then picks the success, cancel or failure Runnable by result code and runs
 * it on a new thread. Last, it clears the agent's loggingIn flag so another request can start.
 */
package com.quavivex.android.sfreader.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

final class LoginResultHandler implements AccountResultListener {
	final SurfingAccountAgent agent;
	private Runnable successRunnable;
	private Runnable failedRunnable;
	private Runnable cancelRunnable;

	public LoginResultHandler(SurfingAccountAgent agent,
			Runnable successRunnable, Runnable failedRunnable,
			Runnable cancelRunnable) {
		this.agent = agent;
		this.successRunnable = successRunnable;
		this.failedRunnable = failedRunnable;
		this.cancelRunnable = cancelRunnable;
	}

	@Override
	public final void onResult(AccountResult result) {
		SharedPreferences.Editor editor = this.agent.prefs.edit();
		if (result.code == 0) {
			String username = null;
			if (!TextUtils.isEmpty(username)) {
				editor.putString(username, result.surfingToken);
			}
			editor.putString("surfing_token", result.surfingToken);
			editor.putString("pUserId", result.pUserId);
			editor.putString("userId", result.userId);
		}
		// commit writes synchronously, so the stored values can already be read when the chosen
		// Runnable runs.
		editor.commit();
		Runnable r = null;
		switch (result.code) {
		case 0:
			r = this.successRunnable;
			break;
		case 12289:
		case 16387:
			r = this.cancelRunnable;
			break;
		default:
			r = this.failedRunnable;
			break;
		}
		if (r != null) {
			new Thread(r).start();
		}
		this.agent.loggingIn = false;
	}
}
