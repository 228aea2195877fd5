/*
 * Handles a status share's outcome and moves each one onto the activity's UI thread. Success posts
 * ShareStatusSucceedRunnable, which reports "0". An error posts ShareCodeRunnable, which passes on
 * only the return code and drops the message.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.comm.openapi.request.RequestCallback;
import com.quavivex.android.weibo.WeiboResultListener;

final class ShareStatusListener implements RequestCallback {

	ShareStatusListener(SpecialShareActivity shareActivity, WeiboResultListener resultListener) {
		super();
		activity = shareActivity;
		callback = resultListener;
	}

	final SpecialShareActivity activity;
	private final WeiboResultListener callback;

	@Override
	public final void onSuccess(final Object result) {
		activity.runOnUiThread(new ShareStatusSucceedRunnable(this, callback));
	}

	@Override
	public final void onError(final int returnCode, final String errorMessage) {
		activity.runOnUiThread(new ShareCodeRunnable(this, callback, returnCode));
	}

}
