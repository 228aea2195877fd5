/*
 * Dialog callback created by RenrenLoginResultListener; both outcomes finish the Renren login
 * activity. onShow stores the session, toasts success and sets result 1, while onHide only toasts
 * failure.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ShareTokenManager;
import com.quavivex.android.sfreader.util.ToastUtils;

final class LoginResultHandler implements DialogCallback {
	final RenrenLoginResultListener loginListener;
	private final Object[] results;

	LoginResultHandler(RenrenLoginResultListener loginListener,
						Object[] results) {
		this.loginListener = loginListener;
		this.results = results;
	}

	@Override
	public final void onShow() {
		// The results array is reordered when saved: elements 1, 2, 0 and 3 go to
		// saveRenrenSession in that order, the same order the listener's direct path uses.
		ShareTokenManager.getInstance().saveRenrenSession((String)this.results[1], (String)this.results[2], (String)this.results[0], (String)this.results[3]);
		ToastUtils.showShortToast(loginListener.tokenCallback.webViewClient.activity.this_, loginListener.tokenCallback.webViewClient.activity.getString(R.string.share_login_success));
		// Result code 1 is set only on this path; onHide finishes without setting any result.
		loginListener.tokenCallback.webViewClient.activity.setResult(1);
		loginListener.tokenCallback.webViewClient.activity.finish();
	}

	@Override
	public final void onHide() {
		ToastUtils.showShortToast(loginListener.tokenCallback.webViewClient.activity.this_, loginListener.tokenCallback.webViewClient.activity.getString(R.string.share_login_failed));
		loginListener.tokenCallback.webViewClient.activity.finish();
	}
}
