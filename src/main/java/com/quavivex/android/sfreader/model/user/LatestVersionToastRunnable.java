/*
 * Runnable that shows a short toast saying the app is already at the latest version, using the
 * context of the update check's view model.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.sfreader.util.ToastUtils;

/**
 * 
 * 无新版本
 */
final class LatestVersionToastRunnable implements Runnable {
	
	final UpdateCheckTask owner;

	LatestVersionToastRunnable(UpdateCheckTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtils.showShortToast(owner.parent.viewModel.getContext(), "已是最新版本");
	}
}
