/*
 * Passes the message of the exception caught in a BindAccountThread to the listener's onError; a
 * null listener makes it do nothing, and the message itself may be null.
 */
package com.quavivex.android.sfreader.presenter;

final class BindErrorRunnable implements Runnable
{
	final BindAccountThread thread;
	private final ResultListener callback;
	private final Exception error;

	BindErrorRunnable(BindAccountThread paramBindAccountThread,
			ResultListener paramResultListener, Exception paramException)
	{
		this.thread = paramBindAccountThread;
		this.callback = paramResultListener;
		this.error = paramException;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run()
	{
		if (this.callback != null)
			this.callback.onError(this.error.getMessage());
	}
}
