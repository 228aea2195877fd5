/*
 * Reports a verification code request on the UI thread. A toast with the message is always shown.
 * Only a successful request with shouldLogin set also opens the code entry view for the phone.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.util.ToastUtils;

final class SendCodeResultRunnable implements Runnable {
	final SendCodeRunnable owner;
	private final boolean success;
	private final boolean shouldLogin;
	private final String message;
	private final String phone;

	SendCodeResultRunnable(SendCodeRunnable owner, boolean success, boolean shouldLogin, String message, String phone) {
		this.owner = owner;
		this.success = success;
		this.shouldLogin = shouldLogin;
		this.message = message;
		this.phone = phone;
	}

	@Override
	public final void run() {
		if (success) {
			// shouldLogin carries the showMessage flag that was given to SendCodeRunnable.
			if (shouldLogin) {
				ToastUtils.showShortToast(owner.owner.activity, message);
				owner.owner.showVerityCodeView(phone);
			} else {
				ToastUtils.showShortToast(owner.owner.activity, message);
			}
		} else {
			ToastUtils.showShortToast(owner.owner.activity, message);
		}
	}
}
