/*
 * Applies an account switch once the user confirms the dialog. It stores the third-party record's
 * user id and the LeYue account name as the current user in UserPrefs, and sets the stored
 * third-party user id to an empty string. It then logs the session in with the TianYi token and
 * user id, and broadcasts the third-login action tagged with the TIANYI code. The application
 * context is reached through the dialog task, its TianYiAccountLoginTask and then LoginManager.
 */
package com.quavivex.android.sfreader.login;

import android.content.Intent;

import com.quavivex.android.reader.data.UserThridInfo;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.presenter.UserSession;
import com.quavivex.android.sfreader.util.ConfirmCallback;
import com.quavivex.android.sfreader.util.UserPrefs;

final class AccountSwitchConfirmListener implements ConfirmCallback {
	final LoginConfirmDialogTask dialogTask;
	private final UserThridInfo thirdPartyInfo;
	private final UserInfo2 leYueAccount;
	private final String token;
	private final String userId;

	AccountSwitchConfirmListener(LoginConfirmDialogTask dialogTask, UserThridInfo info, UserInfo2 userInfo2,
			String token, String userId) {
		this.dialogTask = dialogTask;
		this.thirdPartyInfo = info;
		this.leYueAccount = userInfo2;
		this.token = token;
		this.userId = userId;
	}

	@Override
	public void onConfirm() {
		UserPrefs.getInstance(dialogTask.task.manager.context).setUserId(thirdPartyInfo.getUserId());
		// 并且将userName 换成leyueAccount
		UserPrefs.getInstance(dialogTask.task.manager.context).setUserName(leYueAccount.getAccount());
		UserPrefs.getInstance(dialogTask.task.manager.context).setThirdPartyUserId("");
		UserSession.getInstance(dialogTask.task.manager.context).login(token, userId);
		Intent intent = new Intent("action_third_login");
		intent.putExtra("flag_third_which_login", LoginChannel.TIANYI.getCode());
		// The action matches the filter in LoginManager.registerLoginReceiver, so a receiver
		// registered there gets this broadcast; the extra carries TIANYI's code, 5.
		dialogTask.task.manager.context.sendBroadcast(intent);
	}
}
