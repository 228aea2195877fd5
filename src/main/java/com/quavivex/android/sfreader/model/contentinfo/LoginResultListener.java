/*
 * Reacts to login callbacks on the content-info screen: a failed login shows a "login failed"
 * toast, and the start callback opens the surfing-reader purchase dialog.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.sfreader.login.LoginCallbacks;
import com.quavivex.android.sfreader.util.ToastUtils;

final class LoginResultListener implements LoginCallbacks {
	final ContentInfoViewModelLeyue viewModel;

	LoginResultListener(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		this.viewModel = paramContentInfoViewModelLeyue;
	}

	public final void onLoginError() {
		ToastUtils.showShortToast(this.viewModel.getContext(), "登录失败!");
	}

	/**
	 * Finish and prepare do nothing.
	 */
	public final void onLoginFinish() {
    }

	public final void onLoginPrepare() {
    }

	public final void onLoginStart() {
		this.viewModel.buySurfingReaderBookDialog();
	}
}
