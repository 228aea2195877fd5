/*
 * Shows the account-switch confirmation dialog. TianYiAccountLoginTask posts it to the UI thread
 * when the third-party login resolves to a user other than the current one. It passes the login
 * result, LeYue account, token and user id on to AccountSwitchConfirmListener, which applies the
 * switch only if the user confirms.
 */
package com.quavivex.android.sfreader.login;

import android.app.Activity;

import com.quavivex.android.reader.data.UserThridInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.util.DialogUtils;

final class LoginConfirmDialogTask implements Runnable {
	final TianYiAccountLoginTask task;
	private final UserThridInfo thirdPartyInfo;
	private final UserInfo2 leYueAccount;
	private final String token;
	private final String userId;

	LoginConfirmDialogTask(TianYiAccountLoginTask task, UserThridInfo thirdPartyInfo, UserInfo2 leYueAccount,
			String token, String userId) {
		this.task = task;
		this.thirdPartyInfo = thirdPartyInfo;
		this.leYueAccount = leYueAccount;
		this.token = token;
		this.userId = userId;
	}
	
	@Override
	public void run() {
		// activityContext is cast to Activity, so it must hold the Activity that
		// LoginManager.login stored in the PAY_LOGIN branch. The about_ok string labels the
		// confirm button.
		DialogUtils.createCustomDialog((Activity) task.manager.activityContext,
				task.manager.activityContext.getResources().getString(R.string.account_switch_dialog_title), task.manager.activityContext
						.getResources().getString(R.string.account_switch_dialog_content3), R.string.about_ok,
				new AccountSwitchConfirmListener(this, thirdPartyInfo, leYueAccount, token, userId));
	}
}
