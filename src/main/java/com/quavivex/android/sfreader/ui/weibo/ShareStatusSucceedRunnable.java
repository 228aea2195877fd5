/*
 * Reports a successful status share on the UI thread as result "0" for the Sina type. It calls
 * isCancelled first so that a SpecialShareCallback creates its result list.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class ShareStatusSucceedRunnable implements Runnable {

	ShareStatusSucceedRunnable(ShareStatusListener statusListener, WeiboResultListener resultListener) {
		super();
		listener = statusListener;
		callback = resultListener;
	}

	final ShareStatusListener listener;
	private final WeiboResultListener callback;

	@Override
	public final void run() {
		callback.isCancelled();
		callback.onResult(WeiboType.WEIBO_TYPE_SINA, "0");
	}

}
