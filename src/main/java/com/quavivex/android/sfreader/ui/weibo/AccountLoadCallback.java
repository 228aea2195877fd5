/*
 * Receives the loaded user profile for the account screen. A non-null profile is stored and the
 * bind state redrawn, while a null one brings up the retry view.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.presenter.TaskCallback;

final class AccountLoadCallback implements TaskCallback {

	AccountLoadCallback(WeiboAccountManage param) {
		super();
		manage = param;
	}

	final WeiboAccountManage manage;

	@Override
	public final void onSuccess(Object result) {
		UserProfile userInfo = (UserProfile) result;
		if (userInfo != null) {
			manage.mUserInfo = userInfo;
			if (manage.mUserInfo != null) {
				manage.refreshBindState();
			}
		} else {
			manage.showRetryView();
		}
	}

	/**
	 * Starts the load by building a new AccountLoadThread and keeping it in the screen's field,
	 * which replaces any earlier thread.
	 */
	@Override
	public final void runOnUi(Runnable action) {
		manage.mTerminableThread = new AccountLoadThread(this, manage.this_, action);
		manage.mTerminableThread.start();
	}

}
