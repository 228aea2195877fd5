/*
 * Shows ForgetPswRunnable's result message as a toast on the UI thread, skipping null or empty
 * messages such as an exception that carries no message.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.TextUtils;

import com.quavivex.android.sfreader.util.ToastUtils;

final class ShowMessageRunnable implements Runnable {
	final ForgetPswRunnable forgetPswRunnable;
    private final String message;

	ShowMessageRunnable(ForgetPswRunnable forgetPswRunnable, String message) {
		this.forgetPswRunnable = forgetPswRunnable;
        this.message = message;
	}

	@Override
	public final void run() {
		if (!TextUtils.isEmpty(message)) {
			ToastUtils.showShortToast(forgetPswRunnable.activity.this_, message);
		}
	}
}
