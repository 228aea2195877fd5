/*
 * Reports a failed status share on the UI thread by passing the request's return code to onResult
 * as a decimal string for the Sina type. isCancelled runs first so that a SpecialShareCallback has
 * its result list.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class ShareCodeRunnable implements Runnable {

	ShareCodeRunnable(ShareStatusListener statusListener, WeiboResultListener resultListener, int returnCode) {
		super();
		listener = statusListener;
		callback = resultListener;
		resultCode = returnCode;
	}

	final ShareStatusListener listener;
	private final WeiboResultListener callback;
	private final int resultCode;

	@Override
	public final void run() {
		callback.isCancelled();
		callback.onResult(WeiboType.WEIBO_TYPE_SINA, String.valueOf(resultCode));
	}

}
