/*
 * Reports a successful share as result "0" for the Sina type on the UI thread. isCancelled is
 * called first because a SpecialShareCallback creates its result list there.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class ShareAuthSucceedRunnable implements Runnable {

	ShareAuthSucceedRunnable(ShareErrorListener errorListener, WeiboResultListener resultListener) {
		super();
		listener = errorListener;
		callback = resultListener;
	}

	final ShareErrorListener listener;
	private final WeiboResultListener callback;

	@Override
	public final void run() {
		callback.isCancelled();
		callback.onResult(WeiboType.WEIBO_TYPE_SINA, "0");
	}

}
