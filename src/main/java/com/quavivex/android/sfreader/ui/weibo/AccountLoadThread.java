/*
 * Runs the account load through the SplashPresenter lifecycle and mirrors its start and stop into
 * the screen's isLoading flag. A reported status of -1 brings up the retry view.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Activity;

import com.quavivex.android.sfreader.presenter.SplashPresenter;
import com.quavivex.android.sfreader.util.AppUtils;

final class AccountLoadThread extends SplashPresenter {

	AccountLoadThread(AccountLoadCallback loadCallback, Activity activity, Runnable runnable) {
		super(activity, runnable);
		callback = loadCallback;
	}

	final AccountLoadCallback callback;

	@Override
	protected final void onStart() {
		super.onStart();
		callback.manage.isLoading = true;
	}

	@Override
	protected final void onStop() {
		super.onStop();
		callback.manage.isLoading = false;
	}

	@Override
	protected final void markTimeout() {
		// The base class marks a timeout only when the app is not in silent mode; in silent mode
		// the call is skipped.
		if (!AppUtils.isSilentMode()) {
			super.markTimeout();
		}
	}

	@Override
	protected final void onStatus(long status) {
		super.onStatus(status);
		if (status == -1) {
			callback.manage.showRetryView();
		}
	}
}
