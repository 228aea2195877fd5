/*
 * Fetches the input method service into the activity's manager field and toggles the soft
 * keyboard; ChangePwdResultRunnable later uses the same manager to hide it.
 */
package com.quavivex.android.sfreader.ui.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	final UserChangePwdActivity activity;

	ShowKeyboardRunnable(UserChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
