/*
 * Hands the profile that a LoadAccountRunnable stored in its account field to the task callback's
 * onSuccess; LoadAccountRunnable posts it through postToUi once that field is set.
 */
package com.quavivex.android.sfreader.presenter;

final class AccountCallbackRunnable implements Runnable {
	final LoadAccountRunnable loader;
	private final TaskCallback callback;

	AccountCallbackRunnable(LoadAccountRunnable paramLoadAccountRunnable,
			TaskCallback paramTaskCallback) {
		this.loader = paramLoadAccountRunnable;
		this.callback = paramTaskCallback;
	}

	@Override
	public final void run() {
		// A null callback makes it do nothing.
		if (this.callback != null)
			this.callback.onSuccess(this.loader.account);
	}
}
