/*
 * Reports a failed share on the UI thread in three steps. isCancelled runs first so that a
 * SpecialShareCallback has its list. onFailure then receives the message, and onResult finally
 * receives the return code as a string.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class ShareErrorRunnable implements Runnable {

	ShareErrorRunnable(ShareErrorListener errorListener, WeiboResultListener resultListener, String errorMessage, int returnCode) {
		super();
		listener = errorListener;
		callback = resultListener;
		message = errorMessage;
		resultCode = returnCode;
	}

	final ShareErrorListener listener;
	private final WeiboResultListener callback;
	private final String message;
	private final int resultCode;

	@Override
	public final void run() {
		callback.isCancelled();
		callback.onFailure(message);
		callback.onResult(WeiboType.WEIBO_TYPE_SINA, String.valueOf(resultCode));
	}

}
