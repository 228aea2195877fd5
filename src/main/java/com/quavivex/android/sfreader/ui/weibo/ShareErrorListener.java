/*
 * Handles a share request's outcome and moves each one onto the activity's UI thread. Success
 * posts ShareAuthSucceedRunnable, which reports "0". An error posts ShareErrorRunnable, which
 * carries both the message and the return code on to the result listener.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.comm.openapi.request.RequestCallback;
import com.quavivex.android.weibo.WeiboResultListener;

final class ShareErrorListener implements RequestCallback {

	ShareErrorListener(SpecialShareActivity shareActivity, WeiboResultListener resultListener) {
		super();
		activity = shareActivity;
		callback = resultListener;
	}

	final SpecialShareActivity activity;
	private final WeiboResultListener callback;

	@Override
	public final void onSuccess(final Object result) {
		activity.runOnUiThread(new ShareAuthSucceedRunnable(this, callback));
	}

	@Override
	public final void onError(int returnCode, String errorMessage) {
		activity.runOnUiThread(new ShareErrorRunnable(this, callback, errorMessage, returnCode));
	}

}
