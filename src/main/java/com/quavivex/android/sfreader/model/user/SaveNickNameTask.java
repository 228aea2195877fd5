/*
 * Sends a nickname update and posts the result back to the UI thread. run() calls updateUserInfo
 * with the user id first, the nickname second and the password third, leaving every other argument
 * null. A NewsException is printed and counts as failure, while any other exception escapes run().
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;

import com.quavivex.android.sfreader.model.user.PersonInfoNickNameViewModel.ISaveUserInfoHandler;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

final class SaveNickNameTask implements Runnable {
	final PersonInfoNickNameViewModel viewModel;
	private final String userId;
	private final String nickName;
	private final String account;
	private final String value;
	private final String password;
	private final ISaveUserInfoHandler saveHandler;
	SaveNickNameTask(PersonInfoNickNameViewModel viewModel, String userId, String nickName,
			String account, String value, String password,
			ISaveUserInfoHandler saveHandler) {
		this.viewModel = viewModel;
		this.userId = userId;
		this.nickName = nickName;
		this.account = account;
		this.value = value;
		this.password = password;
		this.saveHandler = saveHandler;
	}
	@Override
	public void run() {
		boolean isSuccess = false;
		try {
			viewModel.getContext();
			isSuccess = ApiProcess4Leyue.getInstance().updateUserInfo(userId, nickName, password, null, null, null, null, null);
		} catch (NewsException e) {
			e.printStackTrace();
		}
		// The posted result needs the view model's context to be an Activity; with no handler
		// nothing is posted, so the loading view is not hidden from here.
		if (saveHandler != null) {
			((Activity)viewModel.getContext()).runOnUiThread(new SaveNickNameResultTask(this, isSuccess, saveHandler));
		}
	}
}
