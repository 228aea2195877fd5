/*
 * Reports a BindPhoneThread's outcome: onSuccess with null when its success flag is set, otherwise
 * onError with its serverError code, which is null after a network failure or a check that
 * returned false.
 */
package com.quavivex.android.sfreader.presenter;

final class BindPhoneResultRunnable implements Runnable
{
	final BindPhoneThread thread;
	private final ResultListener callback;

	BindPhoneResultRunnable(BindPhoneThread paramBindPhoneThread,
			ResultListener paramResultListener)
	{
		this.thread = paramBindPhoneThread;
		this.callback = paramResultListener;
	}

	@Override
	public final void run()
	{
		if (this.thread.success) {
			if (this.callback != null)
				this.callback.onSuccess(null);
		} else if (this.callback != null)
			this.callback.onError(this.thread.serverError);
	}
}
