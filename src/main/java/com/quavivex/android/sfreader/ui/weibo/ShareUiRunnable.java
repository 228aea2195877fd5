/*
 * Posts a ShareWeiboRunnable onto the share activity's UI thread, so this runnable itself may run
 * on any thread.
 */
package com.quavivex.android.sfreader.ui.weibo;

final class ShareUiRunnable implements Runnable {

	ShareUiRunnable(SpecialShareClickListener listener) {
		super();
		holder = listener;
	}

	final SpecialShareClickListener holder;

	@Override
	public final void run() {
		holder.activity.this_.runOnUiThread(new ShareWeiboRunnable(this));
	}

}
