/*
 * Reports a BindAccountThread's outcome: onSuccess with the profile that was sent when the
 * thread's success flag is set, otherwise onError with null. A null listener makes it do nothing.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.model2.UserProfile;

final class BindResultRunnable implements Runnable {
	final BindAccountThread thread;
	private final ResultListener callback;
	private final UserProfile account;

	BindResultRunnable(BindAccountThread paramBindAccountThread,
			ResultListener paramResultListener,
			UserProfile paramUserProfile) {
		this.thread = paramBindAccountThread;
		this.callback = paramResultListener;
		this.account = paramUserProfile;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		if (this.thread.success) {
			if (this.callback != null)
				this.callback.onSuccess(this.account);
		} else if (this.callback != null)
			this.callback.onError(null);
	}
}
