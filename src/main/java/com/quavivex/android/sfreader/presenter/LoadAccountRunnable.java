/*
 * Loads the user profile, or builds an empty UserProfile in offline mode with no server call. It
 * stores the result in account, then posts an AccountCallbackRunnable that passes that field to
 * the callback.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.util.AppUtils;

final class LoadAccountRunnable implements Runnable
{
	private final TaskCallback callback;
	/**
	 * Read by AccountCallbackRunnable; null until run sets it, and getUserInfo's result is stored
	 * as it is.
	 */
	UserProfile account;

	LoadAccountRunnable(TaskCallback paramTaskCallback)
	{
		this.callback = paramTaskCallback;
		this.account = null;
	}

	@Override
	public final void run()
	{
		if (AppUtils.isOfflineMode())
			this.account = new UserProfile();
		else {
			this.account = SfReaderDataProcess.getInstance(
					MyAndroidApplication.getInstance()).getUserInfo();
		}
		AccountPresenter.postToUi(new AccountCallbackRunnable(this, this.callback));
	}
}
