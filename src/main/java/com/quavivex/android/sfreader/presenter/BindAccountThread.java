/*
 * Sends an edited UserProfile to the server with modifyUserInfo on its own thread and reports
 * through runnables queued with postToUi; BindResultRunnable reads the success flag and hands the
 * same profile to the listener.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;

final class BindAccountThread extends Thread {
	private final UserProfile account;
	private final ResultListener callback;
	/**
	 * Stays false when modifyUserInfo throws.
	 */
	boolean success = false;

	BindAccountThread(UserProfile paramUserProfile, ResultListener paramResultListener) {
		this.account = paramUserProfile;
		this.callback = paramResultListener;
	}

	@Override
	public final void run() {
		try {
			success = SfReaderDataProcess.getInstance(
					MyAndroidApplication.getInstance()).modifyUserInfo(
					this.account);
		} catch (Exception localException) {
			AccountPresenter.postToUi(new BindErrorRunnable(this, this.callback, localException));
			return;
		} finally {
			AccountPresenter.postToUi(new BindResultRunnable(this, this.callback, this.account));
		}
	}
}
