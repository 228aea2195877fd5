/*
 * On the UI thread, copies the share box text into mShareContent, shows the waiting dialog and
 * starts the share for the activity's selected app type.
 */
package com.quavivex.android.sfreader.ui.weibo;

final class ShareWeiboRunnable implements Runnable {

	ShareWeiboRunnable(ShareUiRunnable runnable) {
		super();
		parent = runnable;
	}

	final ShareUiRunnable parent;

	@Override
	public final void run() {
		parent.holder.activity.mShareContent = parent.holder.activity.shareET.getText().toString();
		parent.holder.activity.showWaittingDialog();
		parent.holder.activity.shareWeibo(parent.holder.activity.mShareAppType);
	}

}
